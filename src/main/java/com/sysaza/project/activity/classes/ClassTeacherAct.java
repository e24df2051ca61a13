/*
 * Lists the teachers of one class, named by the "classId" extra, and lets the user remove one
 * after confirming. Unlike the student screen, it fetches once at the end of initEventAndData and
 * afterwards only after a successful NomalBean reply. onSuccess tells the two reply types apart by
 * instanceof. The list field is shared with the adapter and indexed by row position in
 * onItemChildClick.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ClassTeacher_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.beans.TeacherListBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ClassTeacherAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {


    private RecyclerView recyclerView;
    private ClassTeacher_Adapter adapter;
    private ImageView btn_toolbar_back;
    /**
     * Backing list shared with the adapter; onSuccess refills this same object on each successful
     * list reply.
     */
    private ArrayList<TeacherListBean.DataBean> list = new ArrayList<>();
    private ImageView empty_data;
    private LinearLayoutManager layoutManager;
    private NomalBean nomalBean;
    private TeacherListBean teacherListBean;
    private Intent intent;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_toolbar_back) {
            AppManager.getAppManager().finishActivity();
        }

    }

    @Override
    protected void initEventAndData() {
        setTitle(getResources().getString(R.string.teacherclassname_text));
        // Registers with AppManager, whose finishActivity() the back button calls.
        AppManager.getAppManager().addActivity(this);

        empty_data = (ImageView) findViewById(R.id.empty_data);
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);  //设置固定高度
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_5)));
        adapter = new ClassTeacher_Adapter();
        // list is still empty at this point, so length is set to 0.
        adapter.length = list.size();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The only fetch at setup; there is no onResume reload on this screen.
        GetData();

    }

    private void GetData() {
        // Requires extras on the intent; a missing "classId" falls back to "".
        NetWorkUtil.TeacherList(this, getIntent().getExtras().getString("classId", ""), ClassTeacherAct.this);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classteacher;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.remove:
                PopBean popBean = new PopBean();
                // The PopBean's studentid slot carries the teacher id here, next to the class id.
                // Both are taken from the tapped row and passed to the dialog tagged
                // "removeteacher".
                popBean.setClassid(list.get(position).getClassId() + "");
                popBean.setStudentid(list.get(position).getTeacherId() + "");
                Tools.Re_Dialog(this, getResources().getString(R.string.homeattention_text), getResources().getString(R.string.removeteacher_text), "removeteacher", popBean, this);

                break;
        }

    }

    /**
     * Dispatches on the reply type. A failed reply of either type shows its message and changes
     * nothing.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof TeacherListBean) {
            teacherListBean = (TeacherListBean) object;
            if (teacherListBean.isSuccess()) {
                // clear plus addAll keeps the list instance the adapter holds.
                list.clear();
                list.addAll(teacherListBean.getData());
                adapter.setNewData(list);
            } else {
                showToast(teacherListBean.getMsg());
            }
        }
        if (object instanceof NomalBean) {
            nomalBean = (NomalBean) object;
            if (nomalBean.isSuccess()) {
                // After a successful removal-style reply, the teacher list is fetched again so the
                // removed row drops out.
                GetData();
            } else {
                showToast(nomalBean.getMsg());
            }
        }


    }

    @Override
    public void onError(String msg) {
        // Errors only show as a toast; the rows stay as they were.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }
}
