/*
 * Loads the lessons for the id extra with NetWorkUtil.ReseachIdLession and shows them in a list.
 * Tapping a row's content view opens Tools.Home_Dialog to confirm the chosen course, passing the
 * "choicelession" tag, the id extra, the course id and this activity. A LessionListBean reply
 * replaces the list. A NomalBean reply closes the screen on success or shows the server message
 * otherwise.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ChoiceLessions_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.LessionListBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ChoiceLessionAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private RecyclerView recyclerView;
    private ChoiceLessions_Adapter adapter;
    private NomalBean nomalBean;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows shown by the adapter, and the tap handler indexes into it. It is cleared and
     * refilled on each successful load.
     */
    private ArrayList<LessionListBean.DataBean> list = new ArrayList<>();
    private LessionListBean lessionListBean;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicelession;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle("选择内容级别");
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
        adapter = new ChoiceLessions_Adapter();
        // Taken from the still-empty list, so length is 0. Nothing in this class changes it later.
        adapter.length = list.size();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Sent last, after the adapter exists, because onSuccess calls adapter.setNewData when the
        // reply arrives.
        NetWorkUtil.ReseachIdLession(this, getIntent().getExtras().getString("id", ""), this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the content view open the confirmation; other child views are ignored.
        if (view.getId() == R.id.content) {
            // The prompt is the string resource, then "\n\r", then the course name in quotes
            // followed by a question mark.
            Tools.Home_Dialog(ChoiceLessionAct.this, getResources().getString(R.string.surechoicelession_text) + "\n\r"
                            + "“" + list.get(position).getCourseName() + "”？",
                    "choicelession", getIntent().getExtras().getString("id", ""), list.get(position).getId() + "", this);
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object response) {
        // The two type checks are independent: the list load and the confirmed choice arrive as
        // different bean types.
        if (response instanceof LessionListBean) {
            lessionListBean = (LessionListBean) response;
            if (lessionListBean.isSuccess()) {
                // Clearing first means a repeated load replaces the rows instead of adding
                // duplicates.
                list.clear();
                list.addAll(lessionListBean.getData());
                adapter.setNewData(list);
            } else {
                showToast(lessionListBean.getMsg());
            }
        }

        if (response instanceof NomalBean) {
            nomalBean = (NomalBean) response;
            if (nomalBean.isSuccess()) {
                // On success the screen closes with no message.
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
