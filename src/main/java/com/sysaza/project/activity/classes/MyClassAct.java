/*
 * Shows the signed-in user's list of classes, fetched with the user's phone number, and lets each
 * entry copy its authorize code or start leaving the class. initEventAndData reads the stored
 * session, wires a vertical RecyclerView to an adapter backed by mlist, and starts the first load
 * through NetWorkUtil.Center with this activity as listener. onSuccess handles results by type: a
 * CenterBean refills mlist and toggles the empty-state image, and a successful NomalBean triggers
 * the same load again, so the list is refreshed. Both requests and the leave dialog report back to
 * the same RetrofitListener callbacks.
 */
package com.sysaza.project.activity.classes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.MyClass_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.CenterBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * @describe:我的班组
 */
public class MyClassAct extends BaseActivity implements View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener
        {
    private ImageView btn_toolbar_back,empty_data;
    private UserSession userSession;
    private RecyclerView mRecyclerView;
    private MyClass_Adapter adapter;
    /**
     * This same list object is given to the adapter, so onSuccess refills it in place and the row
     * positions in onItemChildClick index it directly.
     */
    private ArrayList<CenterBean.DataBean.TeacherClassInfoVoListBean> mlist=new ArrayList<>();
    private CenterBean centerBean;
    private NomalBean nomalBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclass;
    }

    @Override
    protected void initEventAndData() {
        // A stored "user" session is required; its phone is used for every load, so a null session
        // fails at the first request.
        userSession= (UserSession) SharedPreferencesUtil.getBean(this,"user");
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.myclass_text));
        btn_toolbar_back=findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        empty_data=findViewById(R.id.empty_data);
        mRecyclerView=findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Adds a 10-unit vertical gap between rows and no horizontal gap.
        mRecyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        adapter=new MyClass_Adapter();
        adapter.setNewData(mlist);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // First load; the result arrives in onSuccess or onError.
        NetWorkUtil.Center(this,userSession.phone,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toolbar_back:
                // The close goes through AppManager, which this activity registered with in
                // initEventAndData.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

            @Override
            public void closeRefresh() {

            }

            @Override
            public void onSuccess(Object entity) {
                if (entity instanceof CenterBean){
                    centerBean= (CenterBean) entity;
                    if (centerBean.isSuccess()){
                        mlist.clear();
                        // The returned class list must be non-null, since addAll on a null
                        // collection throws.
                        mlist.addAll(centerBean.getData().getTeacherClassInfoVoList());
                        adapter.setNewData(mlist);
                        // An empty result, e.g. zero classes, shows the empty_data image; one or
                        // more hides it.
                        if (mlist.size()>0){
                            empty_data.setVisibility(View.GONE);
                        }else {
                            empty_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Tools.ShowToast(this,centerBean.getMsg());
                    }
                }
                // Checked separately from CenterBean, so each response type gets its own branch; a
                // successful NomalBean reloads the list from the server rather than editing mlist
                // locally.
                if (entity instanceof NomalBean){
                    nomalBean= (NomalBean) entity;
                    if (nomalBean.isSuccess()){
                        NetWorkUtil.Center(this,userSession.phone,this);
                    }else {
                        showToast(nomalBean.getMsg());
                    }
                }
            }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // position is the adapter row, which equals the index in mlist because the adapter
                // shows that list.
                ClipData mClipData = ClipData.newPlainText("", mlist.get(position).getAuthorizeCode());
                cm.setPrimaryClip(mClipData);
                showToast(getResources().getString(R.string.copy_success_text));
                break;
            case R.id.out:
                // Opens a confirmation dialog tagged "myclass" with the row's class id, turned
                // into a String by appending "". The activity passes itself as listener, so a
                // NomalBean result comes back to onSuccess.
                Tools.Home_Dialog(this,getResources().getString(R.string.sureoutclass_text),"myclass",mlist.get(position).getClassId()+"","",this);
                break;
        }
    }
}
