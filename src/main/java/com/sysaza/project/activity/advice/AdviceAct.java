/*
 * Collects free-text feedback and sends it with NetWorkUtil.Adive. A TextWatcher keeps a running
 * character counter and enables the submit button only while the field is non-empty. A successful
 * NomalBean reply shows a toast and closes the screen through AppManager. A failed reply shows the
 * server message and keeps the text for another try.
 */
package com.sysaza.project.activity.advice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.TDevice;

public class AdviceAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private EditText advice_edit;
    private TextView count, submit;
    private ImageView btn_toolbar_back;
    private NomalBean nomalBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.advice_text));
        advice_edit = (EditText) findViewById(R.id.advice_edit);
        count = (TextView) findViewById(R.id.count);
        // The watcher is added before submit is looked up. This works because afterTextChanged
        // runs only on later edits, after submit has been assigned below.
        advice_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length over 200, so 37 characters gives "37/200". This code only
                // displays the 200; it does not cut the text.
                count.setText(s.length() + "/200");
                // At zero length the button is half-transparent and disabled, so empty text cannot
                // be submitted through it.
                if (s.length() > 0) {
                    submit.setAlpha(1f);
                    submit.setEnabled(true);
                } else {
                    submit.setAlpha(0.5f);
                    submit.setEnabled(false);
                }
            }
        });
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before back or submit is handled.
        TDevice.hideSoftKeyboard(advice_edit);
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.submit:
                // The reply comes back to onSuccess as a NomalBean, or to onError with a message.
                NetWorkUtil.Adive(this,advice_edit.getText().toString(),this);
                break;

        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {
        // Only NomalBean replies are handled; other types are ignored.
        if (response instanceof NomalBean) {
            nomalBean = (NomalBean) response;
            if (nomalBean.isSuccess()) {
                showToast("提交成功");
                // The toast is shown before the screen is closed through AppManager.
                AppManager.getAppManager().finishActivity();
            } else {
                showToast(nomalBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
           showToast(msg);
    }
}
