/*
 * Sets up the UMVerify one-tap number login page. It first clears earlier registrations, then
 * attaches a custom portrait layout whose switch link closes the page and the host activity. Last,
 * it applies a full-screen dialog style with privacy links, navigation bar, status bar and login
 * button settings. mAuthHelper, mActivity and mContext come from BaseUIConfig, and configAuthPage
 * does all of the work in one pass.
 */
package com.sysaza.project.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sysaza.project.R;
import com.sysaza.project.tool.Contants;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class CustomXmlConfig extends BaseUIConfig {

    public CustomXmlConfig(Activity activity, UMVerifyHelper umVerifyHelper) {
        super(activity, umVerifyHelper);
    }

    @Override
    public void configAuthPage() {
        // Both removals come first so that calling configAuthPage again replaces the custom layout
        // and views instead of adding a second set.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Sensor portrait lets the page turn between upright and upside-down portrait. The check
        // below is an equality, so only API 26 (Android 8.0) gets SCREEN_ORIENTATION_BEHIND, which
        // takes the orientation of the activity underneath; 8.1 does not.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT; //默认
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate(){
                @Override
                public void onViewCreated(View view) {
                    // findViewById here searches the inflated custom_full_port layout. Tapping
                    // tv_switch closes the login page and then finishes the host activity, leaving
                    // whatever screen is beneath it.
                    findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                        }
                    });
                 }
            })
                .build());

        // The display size comes in pixels and is converted by AppUtils.px2dp before it is passed
        // as the dialog width and height, so the dialog is sized to the whole display.
        WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width1 = wm1.getDefaultDisplay().getWidth();
        int height1 = wm1.getDefaultDisplay().getHeight();
        // Logs only the converted width, under the tag "dd".
        Log.e("dd", AppUtils.px2dp(mContext, width1) + "---");
        // The privacy checkbox starts unticked and stays visible. The two privacy links are
        // Contants.WebUrl plus "/agreement" and "/privacy". The login button gets both a
        // background path and a background drawable, and its text size, width and height are given
        // as the plain numbers 14, 260 and 45.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                //设置dialog的宽高
                .setDialogWidth(AppUtils.px2dp(mContext, width1))
                .setDialogHeight(AppUtils.px2dp(mContext, height1))//屏幕高度
                .setAppPrivacyOne(mContext.getResources().getString(R.string.userxieyi_text), Contants.WebUrl+"/agreement")//协议一
                .setAppPrivacyTwo(mContext.getResources().getString(R.string.selfinformationprotect_text), Contants.WebUrl+"/privacy")//协议二
                .setNavReturnHidden(true)
                .setNavReturnImgDrawable(mContext.getResources().getDrawable(R.mipmap.back_icon))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#222222"))//设置协议文字颜色
                .setNavHidden(false)
                .setNavColor(Color.WHITE)//导航栏背景颜色
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)//隐藏切换按钮
                .setPrivacyState(false)//是否默认选中协议，单选框，默认false
                .setCheckboxHidden(false)//默认显示checkbox 默认显示
                //状态原颜色设置
                .setLightColor(true)
                .setStatusBarHidden(true)
                .setStatusBarColor(Color.WHITE)
                //状态条设置
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setNumberSizeDp(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity","out_activity")
                .setAuthPageActOut("in_activity","out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                //修改logo图片
                .setLogoImgPath("mytel_app_launcher")
                //这是背景资源
                .setLogBtnBackgroundPath("login_btn_bg")
               //设置横屏或者竖屏
                .setScreenOrientation(screenOrientation)
                .setLogBtnText("本机号码一键登录")
                //设置字体大小
                .setLogBtnTextSize(14)
                .setLogBtnWidth(260)
                .setLogBtnHeight(45)
                //设置字体颜色
                .setLogBtnTextColor(mContext.getResources().getColor(R.color.textcolor2))
                .setLogBtnBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.login_text))
            .create());
    }
}
