package com.sysaza.project.base;

import android.app.Application;

import com.sysaza.project.utils.SharedPreferencesUtil;
import com.umeng.commonsdk.UMConfigure;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A user who agreed on an earlier run has given consent already.
        if (SharedPreferencesUtil.getBoolean(this, "agree", false)) {
            Onkey();
        }
    }

    /**
     * Starts what may only run once the user has agreed to the privacy terms: the analytics.
     */
    public void Onkey() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "official", 1, "");
    }
}
