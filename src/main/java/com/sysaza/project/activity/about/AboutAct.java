/*
 * Shows the installed version name and asks the server, through NetWorkUtil.Updata, whether a
 * newer build exists. The reply arrives in onSuccess as an AppUpdateBean, which is stored and
 * decides whether the update row or the plain update text is visible. Tapping the update row
 * passes the stored bean's description, package and version number to Tools.NewVisionDialog, along
 * with the colseflag taken from the update mode. Results that come back with request code 5000 and
 * RESULT_OK are handed to Tools.onActivityResult.
 */
package com.sysaza.project.activity.about;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.AppUpdateBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.TDevice;
import com.sysaza.project.utils.Tools;

public class AboutAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private TextView vision, update;
    private LinearLayout update1;
    /**
     * Set only in onSuccess. The update1 click reads its data, and onSuccess makes that row
     * visible only when the data is non-null and reports a higher version.
     */
    private AppUpdateBean appUpdateBean;
    /**
     * Passed to Tools.NewVisionDialog. It is true when the server's update mode is 0 and false for
     * any other mode, and it stays true until a reply arrives.
     */
    private boolean colseflag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.update1:
                Tools.NewVisionDialog(AboutAct.this,
                        appUpdateBean.getData().getVersionDesc(), appUpdateBean.getData().getAppPackage(),
                        "版本号：" + appUpdateBean.getData().getVersionNo(), colseflag);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registers this screen with AppManager, whose finishActivity() is what the back button
        // calls instead of finish().
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.about_text));
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        vision = (TextView) findViewById(R.id.vision);
        vision.setText("版本号：V" + TDevice.getVersionName(this));
        update = (TextView) findViewById(R.id.update);
        update1 = (LinearLayout) findViewById(R.id.update1);
        update1.setOnClickListener(this);
        // This activity is both the context and the RetrofitListener, so the reply comes back
        // through onSuccess or onError.
        NetWorkUtil.Updata(this, this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {
        // Responses of any other type are ignored.
        if (response instanceof AppUpdateBean) {
            appUpdateBean = (AppUpdateBean) response;
            if (appUpdateBean.isSuccess()) {
                // With no data there is nothing to offer, so the update row is hidden and the
                // plain text is shown instead.
                if (appUpdateBean.getData() == null) {
                    update1.setVisibility(View.GONE);
                    update.setVisibility(View.VISIBLE);
                } else {
                    if (appUpdateBean.getData().getUpdateMode() == 0) {
                        colseflag = true;
                    } else {
                        colseflag = false;
                    }
                    // A value of 0 hides the update row; any other value, for example 1, shows it
                    // and hides the plain text.
                    if (appUpdateBean.getData().getIsHigherVersion() == 0) {
                        update1.setVisibility(View.GONE);
                        update.setVisibility(View.VISIBLE);
                    } else {
                        update1.setVisibility(View.VISIBLE);
                        update.setVisibility(View.GONE);
                    }
                }
            } else {
                showToast(appUpdateBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled result or a different request code is not
        // forwarded.
        if (resultCode == Activity.RESULT_OK && requestCode == 5000) {
            Tools.onActivityResult(this);
        }
    }
}
