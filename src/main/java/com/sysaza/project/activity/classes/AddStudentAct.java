/*
 * One form serves both adding and editing a student. When the extras type is 0 or absent, the
 * title is set for adding; any other type sets the editing title and loads the current values with
 * NetWorkUtil.GetStudentInfo. Save always sends the id, gardenId and classId extras with the three
 * fields to NetWorkUtil.AddUpdateStudent. onSuccess tells replies apart by type: a
 * StudentDetailBean fills the fields, and a successful NomalsBean closes the screen.
 */
package com.sysaza.project.activity.classes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalsBean;
import com.sysaza.project.beans.StudentDetailBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;

public class AddStudentAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private TextView save;
    private EditText name, card, phone;
    private NomalsBean nomalsBean;
    private StudentDetailBean studentDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addstudent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.save:
                // The extras are read again on each save, and any missing key falls back to an
                // empty string.
                NetWorkUtil.AddUpdateStudent(this, getIntent().getExtras().getString("id",
                        ""), getIntent().getExtras().getString("gardenId", ""),
                        getIntent().getExtras().getString("classId", ""), name.getText().toString(),
                        card.getText().toString(), phone.getText().toString(), this);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        phone = (EditText) findViewById(R.id.phone);
        // Type 0, or a missing type, means add mode, so no details are requested.
        if (getIntent().getExtras().getInt("type", 0) == 0) {
            setTitle(getResources().getString(R.string.addstudent_text));
        } else {
            setTitle(getResources().getString(R.string.updatestudent_text));
            // This request is sent before save is wired up. When the details arrive, they replace
            // whatever is in the three fields at that moment.
            GetData();
        }
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    private void GetData() {
        NetWorkUtil.GetStudentInfo(this, getIntent().getExtras().getString("id", ""), this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {
        // These are two independent type checks, so one onSuccess handles both the detail load and
        // the save reply.
        if (response instanceof StudentDetailBean) {
            studentDetailBean = (StudentDetailBean) response;
            if (studentDetailBean.isSuccess()) {
                name.setText(studentDetailBean.getData().getStudentName());
                card.setText(studentDetailBean.getData().getIdNo());
                phone.setText(studentDetailBean.getData().getPhone());
            } else {
                showToast(studentDetailBean.getMsg());
            }
        }

        if (response instanceof NomalsBean) {
            nomalsBean = (NomalsBean) response;
            if (nomalsBean.isSuccess()) {
                // On success the screen closes without a toast.
                AppManager.getAppManager().finishActivity();
            } else {
                showToast(nomalsBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
