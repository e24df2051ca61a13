/*
 * Joins a school by its code. The join button stays enabled only while both the name and code
 * fields are non-empty. Pressing join looks up the school by code alone, and a successful lookup
 * opens a confirmation dialog with the school's name, logo and id, the stored user's phone and the
 * typed name. A successful JoinSchoolBean stores the token, authorization status and account type
 * in SharedPreferences, then starts MainActivity and closes all tracked activities. Failed
 * responses of either type show their message as a toast.
 */
package com.sysaza.project.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.MainActivity;
import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.JoinSchoolBean;
import com.sysaza.project.beans.JoinSchoolDetailBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;

public class JoinSchoolAct extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private ImageView mBackImg;

    private EditText name, code;

    private TextView join;

    private Intent intent;

    private JoinSchoolDetailBean joinSchoolDetailBean;

    private JoinSchoolBean joinSchoolBean;

    private UserSession userSession;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joinschool;
    }

    @Override
    protected void initEventAndData() {
        // The session saved under "user" supplies the phone number shown in the join dialog, so it
        // must be present before a lookup succeeds.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        AppManager.getAppManager().addActivity(this);
        mBackImg = findViewById(R.id.mBackImg);
        mBackImg.setOnClickListener(this);
        join = findViewById(R.id.join);
        join.setOnClickListener(this);

        name = findViewById(R.id.name);
        // The watcher reads the code field, which is assigned a few lines later. This works
        // because the watcher only runs on later edits.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling depends on both fields: typing "A" in the name while the code is empty
                // still leaves join disabled at half opacity.
                if (editable.length() > 0) {
                    if (code.getText().toString().length() > 0) {
                        join.setEnabled(true);
                        join.setAlpha(1.0f);
                    } else {
                        join.setEnabled(false);
                        join.setAlpha(0.5f);
                    }
                } else {
                    join.setEnabled(false);
                    join.setAlpha(0.5f);
                }
            }
        });

        code = findViewById(R.id.code);
        // Mirror of the name watcher, so whichever field changes last, the button reflects both
        // fields.
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (name.getText().toString().length() > 0) {
                        join.setEnabled(true);
                        join.setAlpha(1.0f);
                    } else {
                        join.setEnabled(false);
                        join.setAlpha(0.5f);
                    }
                } else {
                    join.setEnabled(false);
                    join.setAlpha(0.5f);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join:
                // Only the code is sent here. The name is used once the lookup succeeds.
                NetWorkUtil.GetYuanInfo(this, code.getText().toString(), this);
                break;
            case R.id.mBackImg:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof JoinSchoolDetailBean) {
            joinSchoolDetailBean = (JoinSchoolDetailBean) object;
            if (joinSchoolDetailBean.isSuccess()) {
                // The numeric id is turned into a string by concatenating it with an empty string.
                // This activity is handed on as the listener.
                Tools.JoinSchoolDialog(this, joinSchoolDetailBean.getData().getGardenName(), joinSchoolDetailBean.getData().getLogo(), userSession.phone, joinSchoolDetailBean.getData().getId() + "", name.getText().toString(), this);
            } else {
                showToast(joinSchoolDetailBean.getMsg());
            }
        }
        if (object instanceof JoinSchoolBean) {
            joinSchoolBean = (JoinSchoolBean) object;
            if (joinSchoolBean.isSuccess()) {
                // Status and account type are saved as strings made by concatenating them with an
                // empty string.
                SharedPreferencesUtil.putString(this, "save_token", joinSchoolBean.getData().getToken());
                SharedPreferencesUtil.putString(this, "authorizeStatus", joinSchoolBean.getData().getAuthorizeStatus() + "");
                SharedPreferencesUtil.putString(this, "accountType", joinSchoolBean.getData().getAccountType() + "");
                // MainActivity is started before the tracked activities are closed.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            } else {
                showToast(joinSchoolBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Errors are only shown as a toast, and the form stays as it was.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }
}
