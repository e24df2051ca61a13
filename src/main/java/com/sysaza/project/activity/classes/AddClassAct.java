/*
 * Lets the user type a class name and create it with NetWorkUtil.JoinClass; the save button is
 * enabled and fully opaque only while the name is non-empty. On a successful AddClassBean reply,
 * the new class id is put into a PopBean. That PopBean is passed to Tools.Re_Dialog under the
 * "addclass" tag, together with a message that names the class and this activity. A failed reply
 * shows the server message.
 */
package com.sysaza.project.activity.classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.AddClassBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.TDevice;
import com.sysaza.project.utils.Tools;

public class AddClassAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private TextView save;
    private EditText name;
    private AddClassBean addClassBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addclass;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden from the name field on any click, back or save.
        TDevice.hideSoftKeyboard(name);
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.save:
                // The raw text is sent as typed, and the reply arrives in onSuccess as an
                // AddClassBean.
                NetWorkUtil.JoinClass(this, name.getText().toString(), this);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.addclass_text));
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is usable only with at least one character. Otherwise it is disabled and
                // drawn at half opacity.
                if (s.length() > 0) {
                    save.setAlpha(1f);
                    save.setEnabled(true);
                } else {
                    save.setEnabled(false);
                    save.setAlpha(0.5f);
                }
            }
        });
        btn_toolbar_back.setOnClickListener(this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {

        // Replies of any other type, including any that come from the dialog started below, are
        // ignored here.
        if (response instanceof AddClassBean) {
            addClassBean = (AddClassBean) response;
            if (addClassBean.isSuccess()) {
                PopBean popBean = new PopBean();
                // The id is concatenated with an empty string to give the String that setClassid
                // is called with, so an id of 42 becomes "42".
                popBean.setClassid(addClassBean.getData().getId()+"");
                // The dialog gets the "addclass" tag, the PopBean carrying the class id and this
                // activity. The title ends with the new class name in quotes.
                Tools.Re_Dialog(AddClassAct.this, getResources().getString(R.string.addcussess_text) + "“" + addClassBean.getData().getClassName() + "”",
                        getResources().getString(R.string.upclasssuccess1_text) + "该班级" + getResources().getString(R.string.upclasssuccess2_text), "addclass", popBean, this);


            } else {
                showToast(addClassBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
