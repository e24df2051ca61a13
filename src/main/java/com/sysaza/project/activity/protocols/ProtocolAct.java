/*
 * Screen with two entries, the user agreement and the privacy policy, each opening MyWebview on a
 * path under Contants.WebUrl. Any other click hands closing to AppManager; here that is only the
 * toolbar back button. The screen registers itself with AppManager first, so that manager can
 * later close it.
 */
package com.sysaza.project.activity.protocols;

import android.content.Intent;
import android.view.View;

import com.sysaza.project.R;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.utils.AppManager;

/**
 * The user agreement and the privacy policy, each opened as a page.
 */
public class ProtocolAct extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.xieyi_text));
        findViewById(R.id.btn_toolbar_back).setOnClickListener(this);
        findViewById(R.id.userxieyi).setOnClickListener(this);
        findViewById(R.id.informationprotect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userxieyi:
                // The path is appended to Contants.WebUrl as plain text, so a WebUrl ending in a
                // slash would give a double slash. The "url" extra is the key MyWebview reads.
                startActivity(new Intent(this, MyWebview.class).putExtra("url", Contants.WebUrl + "/agreement"));
                break;
            case R.id.informationprotect:
                startActivity(new Intent(this, MyWebview.class).putExtra("url", Contants.WebUrl + "/privacy"));
                break;
            // Catches btn_toolbar_back, the only other view given this listener.
            default:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
