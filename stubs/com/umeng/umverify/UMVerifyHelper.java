// Stand-in for Umeng verify (a sign-in service, not served). getLoginToken shows the registered XML
// page over the activity and answers with code 600000 and a token for the device's line-1 number,
// or with 600011 when the device has none; quitLoginPage closes the page. The token is the number
// in Base64, which the stand-in server turns back into the number.
package com.umeng.umverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonObject;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.nio.charset.StandardCharsets;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;
    private UMTokenResultListener listener;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIConfig uiConfig;
    private Dialog page;

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void getLoginToken(Context context, int timeout) {
        if (xmlConfig != null && context instanceof Activity) {
            View view = LayoutInflater.from(context).inflate(xmlConfig.layoutId, null);
            xmlConfig.delegate.setRootView(view);
            xmlConfig.delegate.onViewCreated(view);
            page = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            page.setContentView(view);
            page.show();
        }
        String number = null;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            // without the phone permission there is no number to verify
        }
        final JsonObject ret = new JsonObject();
        final boolean found = !TextUtils.isEmpty(number);
        if (found) {
            ret.addProperty("code", "600000");
            ret.addProperty("token", Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } else {
            ret.addProperty("code", "600011");
            ret.addProperty("msg", "获取本机号码失败");
        }
        final UMTokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    target.onTokenSuccess(ret.toString());
                } else {
                    target.onTokenFailed(ret.toString());
                }
            }
        });
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }
}
