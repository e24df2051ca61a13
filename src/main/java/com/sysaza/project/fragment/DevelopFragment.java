package com.sysaza.project.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseFragment;
import com.sysaza.project.utils.SharedPreferencesUtil;

/**
 * The teacher-development tab: the page whose address the home tab stored as teacherDevelopUrl.
 */
public class DevelopFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected void initFgBaseView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        load();
    }

    /**
     * Shown again after a hide: the home tab may have stored another address meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        String url = SharedPreferencesUtil.getString(getActivity(), "teacherDevelopUrl", "");
        if (!TextUtils.isEmpty(url) && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_develop;
    }
}
