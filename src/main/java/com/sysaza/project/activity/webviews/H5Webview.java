package com.sysaza.project.activity.webviews;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class H5Webview extends MyWebview {
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        setTitle(getIntent().getStringExtra("title"));
    }
}
