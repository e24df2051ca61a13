/*
 * One-key login screen: on setup it configures the phone-number verification helper
 * (UMVerifyHelper), builds the authorization page style through BaseUIConfig and asks for a login
 * token with a 5000 ms timeout. The helper reports through mTokenResultListener. A result with
 * code 600000 is exchanged with the server via NetWorkUtil.OneKeyLogin, and a failure closes the
 * page and finishes the activity. The server result arrives in onSuccess, which stores the session
 * and routes to JoinSchoolAct or MainActivity. initEventAndData runs sdkInit before
 * BaseUIConfig.init because the helper it creates is passed in.
 */
package com.sysaza.project.activity.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sysaza.project.MainActivity;
import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.OnKeyBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.config.AuthPageConfig;
import com.sysaza.project.config.BaseUIConfig;
import com.sysaza.project.config.Constant;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.json.JSONObject;

/**
 * Description：一键登录
 */

public class OneKeyLoginActivity extends BaseActivity implements RetrofitListener {

    // 自定义授权页面样式类
    private AuthPageConfig mUIConfig;
    // 授权页面样式类型
    private Constant.UI_TYPE mUIType;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private OnKeyBean onKeyBean;
    private UMPreLoginResultListener umPreLoginResultListener;
    private UserSession userSession;
    private Intent intent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_onekeylogin;
    }

    @Override
    protected void initEventAndData() {
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        if (userSession == null) {
            userSession = new UserSession();
        }
        AppManager.getAppManager().addActivity(this);
        mUIType = Constant.UI_TYPE.CUSTOM_XML;
        sdkInit();
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mUIConfig.onResume();
    }

    /**
     * 初始化号码认证SDK：设置token回调并配置密钥
     */
    public void sdkInit() {
        String authSDKInfo = "YOUR_AUTH_SDK_INFO";
        umPreLoginResultListener = new UMPreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendor) {
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
            }
        };
        mTokenResultListener = new UMTokenResultListener() {

            @Override
            public void onTokenSuccess(final String accessToken) {
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(accessToken);
                    // Code 600001 is only logged; its log text marks the authorization page as
                    // opened. The token is used only when the code is 600000.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功："+accessToken);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        mUIConfig.release();
                        // The token is read from the raw callback JSON rather than from tokenRet;
                        // any parse failure is caught and only printed.
                        JSONObject jsonObject = new JSONObject(accessToken);
                        String token = jsonObject.getString("token");
                        NetWorkUtil.OneKeyLogin(OneKeyLoginActivity.this, token, OneKeyLoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String msg) {
                Log.e("TAG", "获取token失败：" + msg);
                // The page is closed first. Code 700000 finishes quietly, and any other code shows
                // a toast pointing to SMS login before finishing. If the message cannot be parsed,
                // neither path runs, but mUIConfig is still released.
                mPhoneNumberAuthHelper.quitLoginPage();

                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(msg);

                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        Toast.makeText(OneKeyLoginActivity.this.getApplicationContext(), "授权失败，请使用验证码登录", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mUIConfig.release();
            }
        };
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(OneKeyLoginActivity.this, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSDKInfo);
    }


    /**
     * 配置授权页并获取token
     */
    private void oneKeyLogin() {
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        // Waits at most 5000 ms for the token; the outcome arrives through mTokenResultListener,
        // not through a return value.
        getLoginToken(5000);
    }

    /**
     * 获取 token
     * @param timeOut        超时时间（毫秒）
     */
    public void getLoginToken(int timeOut) {
        //拉起授权页
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);


    }

    @Override
    public void onSuccess(Object rspEntity) {
        if (rspEntity instanceof OnKeyBean) {
            onKeyBean = (OnKeyBean) rspEntity;
            // The phone number is taken from the server response here, not from any input.
            // teacherType 1 opens JoinSchoolAct and this screen stays; otherwise the status fields
            // and token are stored as strings before MainActivity opens.
            if (onKeyBean.isSuccess()) {
                userSession.token = onKeyBean.getData().getToken();
                userSession.phone = onKeyBean.getData().getPhone();
                SharedPreferencesUtil.putBean(OneKeyLoginActivity.this, "user", userSession);
                if (onKeyBean.getData().getTeacherType() == 1) {
                    intent = new Intent(OneKeyLoginActivity.this, JoinSchoolAct.class);
                    startActivity(intent);
                } else {
                    SharedPreferencesUtil.putString(OneKeyLoginActivity.this, "authorizeStatus", onKeyBean.getData().getAuthorizeStatus() + "");
                    SharedPreferencesUtil.putString(OneKeyLoginActivity.this, "accountType", onKeyBean.getData().getAccountType() + "");
                    SharedPreferencesUtil.putString(OneKeyLoginActivity.this,"save_token",onKeyBean.getData().getToken());
                    intent = new Intent(OneKeyLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

            } else {
                showToast(onKeyBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Server-side login errors are only shown as a toast.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }
}
