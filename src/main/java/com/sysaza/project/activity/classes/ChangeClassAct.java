/*
 * Lists classes from NetWorkUtil.ClassList for the classId extra and lets the user pick one as the
 * target for moving a student. A tap on a row's content view records its index both here and in
 * the adapter, then rebinds the list so the adapter can mark the choice. The zhuanban button then
 * opens Tools.Re_Dialog under the "choiceclass" tag, with a PopBean holding the chosen class id
 * and the studentid extra. A ClassListBean reply replaces the list contents, and a successful
 * NomalsBean reply closes the screen.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ChoiceClass_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.ClassListBean;
import com.sysaza.project.beans.NomalsBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ChangeClassAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private TextView zhuanban;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChoiceClass_Adapter madapter;
    private ArrayList<ClassListBean.DataBean.RecordsBean> list = new ArrayList<>();
    private Intent intent;
    /**
     * Index of the selected row, -1 until a row is tapped. It is copied to the adapter's mposion on
     * every tap so both stay in step.
     */
    private int mposition = -1;
    private ClassListBean classListBean;
    private NomalsBean nomalBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changeclass;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.zhuanban:
                // With no selection, mposition is still -1 and only a toast is shown.
                if (mposition >= 0) {
                    PopBean popBean = new PopBean();
                    // The class id is read from classListBean while the name comes from list. list
                    // is filled from these same records in onSuccess, so the index picks the same
                    // class in both.
                    popBean.setClassid(classListBean.getData().getRecords().get(mposition).getId() + "");
                    // The student id comes from the studentid extra, or an empty string if it is
                    // absent.
                    popBean.setStudentid(getIntent().getExtras().getString("studentid", ""));
                    Tools.Re_Dialog(ChangeClassAct.this, getResources().getString(R.string.homeattention_text),
                            getResources().getString(R.string.heardchoiceclass_text) + list.get(mposition).getClassName() + getResources().getString(R.string.footchoiceclass_text), "choiceclass", popBean, this);
                } else {
                    showToast("请选择要转入的班级");
                }
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        setTitle(getResources().getString(R.string.choiceclass_text));
        AppManager.getAppManager().addActivity(this);
        zhuanban = (TextView) findViewById(R.id.zhuanban);
        zhuanban.setOnClickListener(this);
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_5)));
        madapter = new ChoiceClass_Adapter();
        // length is set from the still-empty list, so it is 0 here. Nothing in this class updates
        // it when data arrives.
        madapter.length = list.size();
        madapter.setNewData(list);
        recyclerView.setAdapter(madapter);
        madapter.setOnItemChildClickListener(this);
        // The list is requested only after the adapter and listeners are in place, because
        // onSuccess calls madapter.setNewData.
        GetData();
    }

    private void GetData() {
        // Sends the classId extra, or an empty string if absent, with the fixed value "0". The
        // reply arrives as a ClassListBean.
        NetWorkUtil.ClassList(this, getIntent().getExtras().getString("classId", ""), "0", this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on other child views leave the selection unchanged.
        if (view.getId() == R.id.content) {
            mposition = position;
            // The selection is copied into the adapter and the list is set again so the rows
            // redraw. For example, tapping row 2 sets both indices to 2.
            madapter.mposion = position;
            madapter.setNewData(list);
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof ClassListBean) {
            classListBean = (ClassListBean) response;
            if (classListBean.isSuccess()) {
                // Clearing before addAll replaces the rows rather than appending, so a reload does
                // not duplicate classes.
                list.clear();
                list.addAll(classListBean.getData().getRecords());
                madapter.setNewData(list);
            } else {
                showToast(classListBean.getMsg());
            }
        }

        // A NomalsBean is not expected from ClassList. It is the reply type checked after the move
        // confirmed in the dialog, which was given this activity.
        if (response instanceof NomalsBean) {
            nomalBean = (NomalsBean) response;
            if (nomalBean.isSuccess()) {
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
