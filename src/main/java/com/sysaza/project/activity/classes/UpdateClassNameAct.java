/*
 * Renames a class: it pre-fills the name field from the intent's name extra and, on save, sends
 * the edited name with the classId and gardenId extras. A successful reply returns the new name to
 * the caller under the "name" extra with RESULT_OK, then closes the screen. A failed reply or an
 * error only shows a toast and leaves the screen open.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalsBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;

public class UpdateClassNameAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView save;
    private ImageView btn_toolbar_back;
    private Intent intent;
    private EditText name;
    private NomalsBean nomalsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updateclassname;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.save:
                // The extra keys here are classId and gardenId, which differ in case from the keys
                // UpClassAct reads; the name is sent exactly as typed.
                NetWorkUtil.UpdataClassName(UpdateClassNameAct.this, getIntent().getExtras().getString("classId", ""), getIntent().getExtras().getString("gardenId", ""), name.getText().toString(), this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.updateclassname_text));
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        // An empty or missing name extra leaves the field as laid out.
        if (!getIntent().getExtras().getString("name", "").equals("")) {
            name.setText(getIntent().getExtras().getString("name", ""));
        }
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof NomalsBean) {
            nomalsBean = (NomalsBean) o;
            if (nomalsBean.isSuccess()) {
                intent = new Intent();
                // The name is read from the field again when the reply arrives, so the caller gets
                // whatever the field holds at that moment.
                intent.putExtra("name", name.getText().toString());
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
            } else {
                showToast(nomalsBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void closeRefresh() {
    }
}
