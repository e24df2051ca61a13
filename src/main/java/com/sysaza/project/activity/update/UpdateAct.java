/*
 * Version screen that shows the installed version name, then asks the server through
 * NetWorkUtil.Updata. This screen is passed as both context and RetrofitListener, so the reply
 * arrives in onSuccess or onError. A successful reply with isHigherVersion 1 writes the new
 * version number and opens Tools.NewVisionDialog. Every other successful reply shows the
 * newest-version text, and a failed one toasts its message. Results returned with request code
 * 5000 and RESULT_OK are forwarded to Tools.onActivityResult.
 */
package com.sysaza.project.activity.update;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.AppUpdateBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.TDevice;
import com.sysaza.project.utils.Tools;

/**
 * Version update: shows the installed version and asks the server; a higher version opens the
 * update dialog at once, otherwise the screen says the app is up to date.
 */
public class UpdateAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    /**
     * The update status line, filled only once the server reply arrives.
     */
    private TextView update;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.update_text));
        findViewById(R.id.btn_toolbar_back).setOnClickListener(this);
        TextView vision = findViewById(R.id.vision);
        vision.setText("版本号：V" + TDevice.getVersionName(this));
        update = findViewById(R.id.update);
        NetWorkUtil.Updata(this, this);
    }

    @Override
    public void onClick(View v) {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onSuccess(Object response) {
        // Replies of any other type are ignored, leaving the status line as the layout set it.
        if (response instanceof AppUpdateBean) {
            AppUpdateBean appUpdateBean = (AppUpdateBean) response;
            if (!appUpdateBean.isSuccess()) {
                showToast(appUpdateBean.getMsg());
            } else if (appUpdateBean.getData() != null && appUpdateBean.getData().getIsHigherVersion() == 1) {
                update.setText("发现新版本：" + appUpdateBean.getData().getVersionNo());
                // The last argument is true only when updateMode is 0; what it changes is decided
                // inside Tools.
                Tools.NewVisionDialog(this, appUpdateBean.getData().getVersionDesc(), appUpdateBean.getData().getAppPackage(),
                        "版本号：" + appUpdateBean.getData().getVersionNo(), appUpdateBean.getData().getUpdateMode() == 0);
            } else {
                update.setText(getResources().getString(R.string.newest_text));
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void closeRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5000 with RESULT_OK is forwarded; cancelled results are dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == 5000) {
            Tools.onActivityResult(this);
        }
    }
}
