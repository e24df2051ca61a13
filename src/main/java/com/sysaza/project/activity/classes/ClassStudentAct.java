/*
 * Shows the students of one class, named by the intent extra "classId", and lets the user add,
 * edit, move or remove them. The list is fetched with NetWorkUtil.ResearchStudentList on every
 * onResume, so coming back from the add, edit or change-class screens reloads it. onSuccess
 * refills the list field that the adapter displays. The row handlers in onItemChildClick read ids
 * from that same list by position. For a removal, Tools.Re_Dialog is handed this activity as its
 * listener, and a successful NomalBean reply starts another fetch.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ClassStudent_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.beans.StudentListBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ClassStudentAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {


    private RecyclerView recyclerView;
    private ClassStudent_Adapter adapter;
    private ImageView btn_toolbar_back;
    /**
     * Backing list shared with the adapter. onSuccess clears and refills this same object, so a
     * row's position in the adapter is its index here.
     */
    private ArrayList<StudentListBean.DataBean> list = new ArrayList<>();
    private ImageView empty_data;
    private LinearLayoutManager layoutManager;
    private NomalBean nomalBean;
    private StudentListBean studentListBean;
    private Intent intent;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_toolbar_back) {
            AppManager.getAppManager().finishActivity();
        }

    }

    /**
     * Sets the title and a right-hand "add" action, then wires the RecyclerView. No fetch happens
     * here; onResume does that.
     */
    @Override
    protected void initEventAndData() {
        setTitle(getResources().getString(R.string.studentclassname_text));
        setRightTitle(getResources().getString(R.string.add_text));
        setRightTitleColor(R.color.get_yzmcolor);
        // Registers with AppManager, whose finishActivity() the back button calls.
        AppManager.getAppManager().addActivity(this);
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        empty_data = (ImageView) findViewById(R.id.empty_data);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);  //设置固定高度
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_5)));
        adapter = new ClassStudent_Adapter();
        // The adapter gets the same list instance, which stays empty until the first reply.
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here means the list refreshes each time the screen returns to view, for example
        // after AddStudentAct or ChangeClassAct closes.
        GetData();
    }

    private void GetData() {
        // getExtras() must be non-null, so the screen needs to be started with extras. A missing
        // "classId" falls back to "".
        NetWorkUtil.ResearchStudentList(this, getIntent().getExtras().getString("classId", ""), ClassStudentAct.this);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classstudent;
    }


    /**
     * Opens AddStudentAct in create mode: type 0 and an empty id, with the garden and class ids
     * forwarded. The "update" row case sends type 1 and the row's student id instead.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        intent = new Intent(ClassStudentAct.this, AddStudentAct.class);
        intent.putExtra("type", 0);
        intent.putExtra("id", "");
        intent.putExtra("gardenId", getIntent().getExtras().getString("gardenId", ""));
        intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes list, so the id sent always belongs to the tapped row as currently
        // shown.
        switch (view.getId()) {
            case R.id.zhuanban:
                intent = new Intent(ClassStudentAct.this, ChangeClassAct.class);
                intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
                // Row ids come from list, the rows shown, which a failed reload leaves as they
                // were.
                intent.putExtra("studentid", list.get(position).getId() + "");
                startActivity(intent);
                break;
            case R.id.update:
                intent = new Intent(ClassStudentAct.this, AddStudentAct.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("gardenId", getIntent().getExtras().getString("gardenId", ""));
                intent.putExtra("classId", getIntent().getExtras().getString("classId", ""));
                startActivity(intent);
                break;
            case R.id.remove:
                // The PopBean carries the student id into the confirmation dialog, together with
                // the tag "removestudent".
                PopBean popBean = new PopBean();
                popBean.setStudentid(list.get(position).getId() + "");
                Tools.Re_Dialog(this, getResources().getString(R.string.removetitle_text), getResources().getString(R.string.removecontent_text), "removestudent", popBean, this);

                break;
        }

    }

    /**
     * One listener receives both student-list replies and NomalBean replies, told apart by
     * instanceof. A reply that is not a success shows its message and leaves list unchanged.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof StudentListBean) {
            studentListBean = (StudentListBean) object;
            if (studentListBean.isSuccess()) {
                // clear plus addAll keeps the object the adapter already holds instead of swapping
                // the reference.
                list.clear();
                list.addAll(studentListBean.getData());
                adapter.setNewData(list);
            } else {
                showToast(studentListBean.getMsg());
            }
        }
        if (object instanceof NomalBean) {
            nomalBean = (NomalBean) object;
            if (nomalBean.isSuccess()) {
                // Re-fetches after a successful action such as a removal, so the list matches the
                // server.
                GetData();
            } else {
                showToast(nomalBean.getMsg());
            }
        }


    }

    @Override
    public void onError(String msg) {
        // Errors only surface as a toast; the list keeps its previous contents.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }
}
