/*
 * Shows a class's name, code and member counts from the extras ClassDetailAct sends, and opens
 * screens to rename the class, list its students and teachers, or run UpClassAct. Nothing is
 * fetched here: every value comes from getIntent().getExtras(), which each click reads again. Only
 * the name changes on screen, when UpdateClassNameAct returns a result to onActivityResult.
 */
package com.sysaza.project.activity.classes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;

public class ClassManagerAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView classstudent;
    private Intent intent;
    private LinearLayout classstudent_L;
    private LinearLayout classteacher_L;
    private TextView classteacher;
    private ImageView btn_toolbar_back;
    private TextView classname;
    private TextView classcode;
    private LinearLayout classname_L;
    private LinearLayout copy;
    private TextView up;




    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);

        setTitle(getResources().getString(R.string.classmanager_text));
        up = findViewById(R.id.up);
        up.setOnClickListener(this);

        // Class type "2" hides the up entry; any other value, a missing extra included, shows it.
        if(getIntent().getExtras().getString("classtype", "").equals("2")){
            up.setVisibility(View.GONE);
        }else{
            up.setVisibility(View.VISIBLE);
        }



        classteacher = findViewById(R.id.classteacher);
        classteacher_L = findViewById(R.id.classteacher_L);
        classteacher_L.setOnClickListener(this);
        classstudent = findViewById(R.id.classstudent);
        classstudent_L = findViewById(R.id.classstudent_L);
        classstudent_L.setOnClickListener(this);
        classname_L = findViewById(R.id.classname_L);
        classname_L.setOnClickListener(this);
        copy = findViewById(R.id.copy);
        copy.setOnClickListener(this);
        classname = findViewById(R.id.classname);
        classcode = findViewById(R.id.classcode);
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        // All four values are shown as received; a missing extra shows as empty text.
        classname.setText(getIntent().getExtras().getString("classname", ""));
        classcode.setText(getIntent().getExtras().getString("classma", ""));
        classstudent.setText(getIntent().getExtras().getString("classstudent", ""));
        classteacher.setText(getIntent().getExtras().getString("classteacher", ""));
    }

    /**
     * This screen sends no request, so there is nothing to handle here.
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the rename started from classname_L; on RESULT_OK the returned name
        // extra replaces the shown name. ClassDetailAct fetches the class again when it resumes.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            classname.setText(data.getExtras().getString("name", ""));
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classmanager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classname_L:
                // Sends the currently shown name, so a second rename starts from the last returned
                // one; request code 1000 ties the answer to onActivityResult.
                intent = new Intent(this, UpdateClassNameAct.class);
                intent.putExtra("name", classname.getText().toString());
                intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
                intent.putExtra("gardenId", getIntent().getExtras().getString("gardenId", ""));
                startActivityForResult(intent, 1000);
                break;
            case R.id.classstudent_L:
                intent = new Intent(this, ClassStudentAct.class);
                intent.putExtra("gardenId", getIntent().getExtras().getString("gardenId", ""));
                intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
                startActivity(intent);
                break;
            case R.id.up:
                // The keys here are lower-case classid and gardenid, unlike the classId and
                // gardenId sent to the other screens.
                intent = new Intent(this, UpClassAct.class);
                intent.putExtra("classtype", getIntent().getExtras().getString("classtype", ""));
                intent.putExtra("classid", getIntent().getExtras().getString("classId", ""));
                intent.putExtra("gardenid", getIntent().getExtras().getString("gardenId", ""));
                startActivity(intent);
                break;
            case R.id.classteacher_L:
                intent = new Intent(this, ClassTeacherAct.class);
                intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
                startActivity(intent);
                break;
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.copy:
                // Copies the code exactly as received in the classma extra, which from
                // ClassDetailAct holds the bare code without its prefix.
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", classcode.getText().toString()));
                showToast(getResources().getString(R.string.copy_success_text));
                break;
            default:
                break;
        }
    }
}
