package com.sysaza.project.activity.webviews;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sysaza.project.utils.MessageTaskEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A task page under its title. The publish page calls window.android.selectedTask(ids) with the
 * chosen task ids, comma-separated; they go back to the task list as a MessageTaskEvent and this
 * screen closes.
 */
public class MyH5Webview extends H5Webview {

    @Override
    protected void setUpWebView(WebView webView) {
        webView.addJavascriptInterface(new TaskBridge(), "android");
    }

    public class TaskBridge {
        @JavascriptInterface
        public void selectedTask(String ids) {
            EventBus.getDefault().post(new MessageTaskEvent(ids));
            finish();
        }
    }
}
