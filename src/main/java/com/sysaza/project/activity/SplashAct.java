/*
 * Splash screen that waits about two seconds and then routes the user. On the first launch it
 * clears the first-launch flag and opens login; on later launches it opens the main screen if a
 * saved token is non-empty, and login otherwise. The timing runs through handler messages with
 * what 100, one per second, counting TotleTime down.
 */
package com.sysaza.project.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sysaza.project.MainActivity;
import com.sysaza.project.R;
import com.sysaza.project.activity.login.LoginAct;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.utils.SharedPreferencesUtil;

public class SplashAct extends BaseActivity {

    /**
     * Ticks left before routing: with 1, the first message at 1 s lowers it to 0 and the second
     * message at 2 s routes.
     */
    private int TotleTime =1;
    private Intent intent;
    private UserSession userSession;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                if (TotleTime>0) {
                    TotleTime--;
                    // onDestroy sets handler to null, so this check stops the ticks from being
                    // scheduled again once the screen is gone.
                    if(handler!=null){
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                } else {
                    // The default of true makes a missing key count as a first launch; false is
                    // written before leaving, so later launches go to the token check.
                    boolean isFirst = SharedPreferencesUtil.getBoolean(SplashAct.this,"isfrist", true);
                    if(isFirst){	//是第一次启动就进入登录页面
                        SharedPreferencesUtil.putBoolean(SplashAct.this,"isfrist", false);
                        intent = new Intent(SplashAct.this,LoginAct.class);
                        startActivity(intent);
                        finish();
                    }
                    else{	//判断是否已保存登录token
                        // A missing token and an empty one both lead to login.
                        if("".equals(SharedPreferencesUtil.getString(SplashAct.this,"save_token",""))){
                            intent = new Intent(SplashAct.this,LoginAct.class);
                            startActivity(intent);
                            finish();
                        }else{
                            intent = new Intent(SplashAct.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        handler.sendEmptyMessageDelayed(100, 1000);
        userSession = (UserSession) SharedPreferencesUtil.getBean(SplashAct.this,"user");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before handler is cleared, so no tick is delivered after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
