/*
 * Phone-number login screen: the user enters an 11-character phone number and an SMS code, and the
 * login button is enabled only when both fields qualify. All clicks go through one onClick switch,
 * which gates SMS login and the one-key route on two persisted flags: "agreeFlag", set by the
 * agreement dialog's sure button and cleared on every initEventAndData, and "agree", which holds
 * the checkbox state. Requests go through NetWorkUtil with this activity as the RetrofitListener,
 * so results come back through onSuccess or onError. A successful NomalBean starts the 30-second
 * resend countdown on the handler, and a successful SmsLoginBean stores the session and opens the
 * next screen.
 */
package com.sysaza.project.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.sysaza.project.MainActivity;
import com.sysaza.project.R;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.base.BaseApp;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.SmsLoginBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;

/**
 * Description：登录
 */

public class LoginAct extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private EditText login_phone, login_password;
    /**
     * Seconds left in the resend countdown; the handler decrements it on each tick and resets it
     * to 30 when it reaches zero.
     */
    private int TimeTotal = 30;
    private TextView get_yzm, login, login_onekey, informationprotect, userxieyi, sure, concle;
    private ImageView delete_image;
    private UserSession userSession;
    private NomalBean nomalBean;
    private SmsLoginBean smsLoginBean;
    private Dialog dialog;
    private ImageView agree;
    /**
     * In-memory mirror of the agreement checkbox; it starts unticked each time the activity is set
     * up, even if the "agree" preference is still true.
     */
    private boolean agreeflag = false;
    private Intent intent;
    /**
     * True while a new SMS code may be requested; it is cleared when the countdown starts and set
     * again when it ends, so taps on get_yzm during the countdown send nothing.
     */
    private boolean time = true;
    /**
     * Tells the sure case whether to continue with the one-key screen or with the SMS code login
     * after the dialog is accepted.
     */
    boolean isOneKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initEventAndData() {
        // Reuses a stored session if there is one, so a successful login overwrites only its token
        // and phone.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        if (userSession == null) {
            userSession = new UserSession();
        }
        AppManager.getAppManager().addActivity(this);

        login_phone = findViewById(R.id.login_phone);
        delete_image = findViewById(R.id.delete_image);
        delete_image.setOnClickListener(this);
        login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text.
                if (s.length() > 0) {
                    delete_image.setVisibility(View.VISIBLE);
                } else {
                    delete_image.setVisibility(View.GONE);
                }
                // Login is enabled only for exactly 11 characters plus a non-empty code. For
                // example, 10 digits with code "1234" leaves the button disabled at half opacity.
                if (s.length() == 11) {
                    if (login_password.getText().toString().length() > 0) {
                        login.setEnabled(true);
                        login.setAlpha(1.0f);
                    } else {
                        login.setEnabled(false);
                        login.setAlpha(0.5f);
                    }
                } else {
                    login.setEnabled(false);
                    login.setAlpha(0.5f);
                }
            }
        });
        login_password = findViewById(R.id.login_password);
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as the phone watcher, so editing either field re-evaluates
                // whether login is allowed.
                if (s.length() > 0) {
                    if (login_phone.getText().toString().length() == 11) {
                        login.setEnabled(true);
                        login.setAlpha(1.0f);
                    } else {
                        login.setEnabled(false);
                        login.setAlpha(0.5f);
                    }
                } else {
                    login.setEnabled(false);
                    login.setAlpha(0.5f);
                }
            }
        });

        get_yzm = findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);

        login = findViewById(R.id.login);
        login.setOnClickListener(this);

        login_onekey = findViewById(R.id.login_onekey);
        login_onekey.setOnClickListener(this);

        if (Tools.isTabletDevice(this)) {
            login_onekey.setVisibility(View.INVISIBLE);
        } else {
            if (Tools.getMobileDataState(this, null)) {
                login_onekey.setVisibility(View.VISIBLE);
            } else {
                login_onekey.setVisibility(View.INVISIBLE);
            }
        }
        login_onekey.setVisibility(View.INVISIBLE);


        agree = findViewById(R.id.agree);
        agree.setOnClickListener(this);

        userxieyi = findViewById(R.id.userxieyi);
        userxieyi.setOnClickListener(this);

        informationprotect = findViewById(R.id.informationprotect);
        informationprotect.setOnClickListener(this);
        // The dialog is built here and its two buttons are routed to onClick; the login cases
        // rebuild it the same way while "agreeFlag" is false.
        dialog = Tools.loginXieYi(this);
        sure = dialog.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        concle = dialog.findViewById(R.id.concle);
        concle.setOnClickListener(this);

        // Clearing "agreeFlag" on every setup means the agreement dialog must be accepted again
        // each time this screen is created before a login request is sent.
        SharedPreferencesUtil.putBoolean(LoginAct.this,"agreeFlag",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_yzm:
                // Skipped while the countdown runs; the phone is not checked here and is sent
                // exactly as typed.
                if (time) {
                    NetWorkUtil.SendSms(this, login_phone.getText().toString(), 0, this);
                }
                break;
            case R.id.login:
                // Checkbox already ticked: without dialog acceptance the dialog is rebuilt.
                // Otherwise the stored "agree" flag is checked, then both fields must be non-blank
                // before SmsLogin is called.
                if (agreeflag) {
                    if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agreeFlag", false)) {
                        dialog = Tools.loginXieYi(this);
                        sure = dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(this);
                        concle = dialog.findViewById(R.id.concle);
                        concle.setOnClickListener(this);
                    } else {
                        if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agree", false)) {
                            showToast(getResources().getString(R.string.err_surexieyi_text));
                            return;
                        }
                        if (StringUtils.isBlank(login_phone.getText().toString())) {
                            showToast(getResources().getString(R.string.please_inputphone_text));
                            return;
                        }
                        if (StringUtils.isBlank(login_password.getText().toString())) {
                            showToast(getResources().getString(R.string.please_inputsms_text));
                            return;
                        }
                        NetWorkUtil.SmsLogin(this, login_phone.getText().toString(), login_password.getText().toString(), this);
                    }
                    break;
                } else {
                    // Checkbox unticked: once the dialog has been accepted, a stored "agree" of
                    // true counts as consent. The checkbox is then ticked and persisted and
                    // BaseApp.Onkey runs, before the same field checks and login request.
                    if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agreeFlag", false)) {
                        dialog = Tools.loginXieYi(this);
                        sure = dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(this);
                        concle = dialog.findViewById(R.id.concle);
                        concle.setOnClickListener(this);

                    } else {
                        if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agree", false)) {
                            showToast(getResources().getString(R.string.err_surexieyi_text));
                            return;
                        }
                        agreeflag = true;
                        agree.setImageDrawable(getResources().getDrawable(R.mipmap.loginunu_icon));
                        SharedPreferencesUtil.putBoolean(LoginAct.this, "agree", true);
                        ((BaseApp) getApplication()).Onkey();
                        if (StringUtils.isBlank(login_phone.getText().toString())) {
                            showToast(getResources().getString(R.string.please_inputphone_text));
                            return;
                        }
                        if (StringUtils.isBlank(login_password.getText().toString())) {
                            showToast(getResources().getString(R.string.please_inputsms_text));
                            return;
                        }
                        NetWorkUtil.SmsLogin(this, login_phone.getText().toString(), login_password.getText().toString(), this);
                    }
                }

                isOneKey = false;
                break;
            case R.id.login_onekey:
                // Same gating as the login case, but the last step opens OneKeyLoginActivity
                // instead of sending an SMS login.
                if (agreeflag) {
                    if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agreeFlag", false)) {
                        dialog = Tools.loginXieYi(this);
                        sure = dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(this);
                        concle = dialog.findViewById(R.id.concle);
                        concle.setOnClickListener(this);

                    } else {
                        if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agree", false)) {
                            showToast(getResources().getString(R.string.err_surexieyi_text));
                            return;
                        }
                        intent = new Intent(LoginAct.this, OneKeyLoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                } else {
                    if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agreeFlag", false)) {
                        dialog = Tools.loginXieYi(this);
                        sure = dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(this);
                        concle = dialog.findViewById(R.id.concle);
                        concle.setOnClickListener(this);

                    } else {
                        if (!SharedPreferencesUtil.getBoolean(LoginAct.this, "agree", false)) {
                            showToast(getResources().getString(R.string.err_surexieyi_text));
                            return;
                        }
                        agreeflag = true;
                        agree.setImageDrawable(getResources().getDrawable(R.mipmap.loginunu_icon));
                        SharedPreferencesUtil.putBoolean(LoginAct.this, "agree", true);
                        ((BaseApp) getApplication()).Onkey();
                        intent = new Intent(LoginAct.this, OneKeyLoginActivity.class);
                        startActivity(intent);
                    }
                }

                isOneKey = true;
                break;
            case R.id.delete_image:
                // Clearing the text fires the phone watcher, which hides this button and disables
                // login.
                login_phone.setText("");
                break;
            case R.id.userxieyi:
                intent = new Intent(this, MyWebview.class);
                // The agreement and privacy pages are loaded in MyWebview from paths under
                // Contants.WebUrl.
                intent.putExtra("url", Contants.WebUrl + "/agreement");
                startActivity(intent);
                break;
            case R.id.informationprotect:
                intent = new Intent(this, MyWebview.class);
                intent.putExtra("url", Contants.WebUrl + "/privacy");
                startActivity(intent);
                break;
            case R.id.agree:
                // Toggles the checkbox and keeps the field, the icon and the "agree" preference in
                // step; only ticking calls BaseApp.Onkey.
                if (agreeflag) {
                    agreeflag = false;
                    agree.setImageDrawable(getResources().getDrawable(R.mipmap.loginun_icon));
                    SharedPreferencesUtil.putBoolean(LoginAct.this, "agree", false);
                } else {
                    agreeflag = true;
                    agree.setImageDrawable(getResources().getDrawable(R.mipmap.loginunu_icon));
                    SharedPreferencesUtil.putBoolean(LoginAct.this, "agree", true);
                    ((BaseApp) getApplication()).Onkey();
                }
                break;
            case R.id.sure:
                // Accepting the dialog persists "agreeFlag", so later login taps skip the dialog
                // until the next setup. The code login here is sent only when both fields are
                // non-blank.
                SharedPreferencesUtil.putBoolean(LoginAct.this, "agreeFlag",true);
                if (isOneKey) {
                    intent = new Intent(LoginAct.this, OneKeyLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (StringUtils.isNotBlank(login_phone.getText().toString()) && StringUtils.isNotBlank(login_password.getText().toString())){
                        NetWorkUtil.SmsLogin(LoginAct.this, login_phone.getText().toString(), login_password.getText().toString(), this);
                    }
                    dialog.dismiss();
                }
                break;
            case R.id.concle:
                // Declining the agreement closes the dialog and also leaves this screen.
                dialog.dismiss();
                finish();
                break;


        }
    }


    // 验证码倒计时
    private Handler handler = new Handler() {
        // Message 100 is one countdown tick. The first tick shows "30s" and reposts itself after
        // 1000 ms, so the button reads 30s down to 1s. The tick that finds TimeTotal at 0, about
        // 30 s after the first, re-enables the button, resets TimeTotal to 30 and sets time back
        // to true.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (TimeTotal > 0) {
                    get_yzm.setText(TimeTotal + "s");
                    get_yzm.setEnabled(false);
                    get_yzm.setTextColor(getResources().getColor(R.color.textcolor9));
                    get_yzm.setTextSize(12);
                    TimeTotal--;
                    handler.sendEmptyMessageDelayed(100, 1000);

                } else {
                    get_yzm.setEnabled(true);
                    TimeTotal = 30;
                    get_yzm.setText(getResources().getString(R.string.reget_yzm));
                    time = true;
                    get_yzm.setTextColor(getResources().getColor(R.color.get_yzmcolor));
                    get_yzm.setTextSize(12);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from touching views after destruction; the
        // null handler is what onSuccess checks before posting a tick.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onSuccess(Object rspEntity) {
        // A NomalBean either shows its failure message or, on success, blocks further sends and
        // posts the first tick at once.
        if (rspEntity instanceof NomalBean) {
            nomalBean = (NomalBean) rspEntity;
            if (!nomalBean.isSuccess()) {
                showToast(nomalBean.getMsg());
            } else if (handler != null) {
                // handler is null once the screen is gone, and then there is no countdown to run.
                time = false;
                handler.sendEmptyMessage(100);
            }
        }
        if (rspEntity instanceof SmsLoginBean) {
            smsLoginBean = (SmsLoginBean) rspEntity;
            // On success the server token and the typed phone are saved in the "user" session.
            // teacherType 1 opens JoinSchoolAct and this screen stays. Any other value stores
            // authorizeStatus, accountType and the token as strings, opens MainActivity and then
            // asks AppManager to finish an activity.
            if (smsLoginBean.isSuccess()) {
                userSession.token = smsLoginBean.getData().getToken();
                userSession.phone = login_phone.getText().toString();
                SharedPreferencesUtil.putBean(LoginAct.this, "user", userSession);
                if (smsLoginBean.getData().getTeacherType() == 1) {
                    intent = new Intent(LoginAct.this, JoinSchoolAct.class);
                    startActivity(intent);
                } else {
                    SharedPreferencesUtil.putString(LoginAct.this, "authorizeStatus", smsLoginBean.getData().getAuthorizeStatus() + "");
                    SharedPreferencesUtil.putString(LoginAct.this, "accountType", smsLoginBean.getData().getAccountType() + "");
                    SharedPreferencesUtil.putString(LoginAct.this,"save_token",smsLoginBean.getData().getToken());
                    intent = new Intent(LoginAct.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

            } else {
                showToast(smsLoginBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Request errors are only shown as a toast; fields and buttons keep their state.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }

}
