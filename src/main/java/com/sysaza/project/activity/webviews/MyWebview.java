/*
 * Loads the "url" extra into a WebView with JavaScript and DOM storage on, keeping link navigation
 * inside the view. Subclasses add to the WebView through setUpWebView, which runs after the
 * settings and before loadUrl. Anything they attach, such as a JavaScript interface, is therefore
 * in place when the page starts.
 */
package com.sysaza.project.activity.webviews;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;

/**
 * Shows the page at the "url" extra. Back goes back in the page's history, then closes.
 */
public class MyWebview extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so subclasses can reach it; it is set in initEventAndData, so it is null before
     * that runs.
     */
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.btn_toolbar_back).setOnClickListener(this);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, tapped links would be handed to the system instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
        setUpWebView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Runs before the page loads.
     */
    protected void setUpWebView(WebView webView) {
    }

    @Override
    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
