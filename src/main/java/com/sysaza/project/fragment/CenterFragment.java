/*
 * Shows the logged-in teacher's profile tab: avatar, name, teacher number, class, student and
 * published counts, plus menu rows that open other screens. The stored "user" session supplies the
 * phone that NetWorkUtil.Center sends. The fragment passes itself as RetrofitListener, so results
 * arrive in onSuccess, which fills the views, keeps the reply in centerBean and writes the server
 * id back into the session. Data is fetched on each resume, each time the tab is shown again and
 * on pull-to-refresh, and all clicks route through one onClick switch keyed by view id.
 */
package com.sysaza.project.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysaza.project.R;
import com.sysaza.project.activity.about.AboutAct;
import com.sysaza.project.activity.advice.AdviceAct;
import com.sysaza.project.activity.classes.MyClassAct;
import com.sysaza.project.activity.information.InformationAct;
import com.sysaza.project.activity.login.LoginAct;
import com.sysaza.project.activity.protocols.ProtocolAct;
import com.sysaza.project.activity.update.UpdateAct;
import com.sysaza.project.base.BaseFragment;
import com.sysaza.project.beans.CenterBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CenterFragment extends BaseFragment implements RetrofitListener, View.OnClickListener {

    private LinearLayout information_L;//修改个人信息
    private TextView login_out;//退出登录

    private RoundedImageView userimage;
    private TextView username;
    private TextView usernum;
    private TextView classcount;
    private TextView studentcount;
    private TextView fabucount;
    private TextView finishcount;

    private RelativeLayout myclass_R;
    private RelativeLayout advice_R;
    private RelativeLayout update_R;
    private RelativeLayout xieyi_R;
    private RelativeLayout about_R;
    private RelativeLayout lianxiphone_R;
    private RelativeLayout jubaophone_R;
    /**
     * Reused by every branch of onClick; each branch overwrites it before starting an activity.
     */
    private Intent intent;//跳转到页面的意图
    /**
     * Loaded once from the "user" preference in initFgBaseView. GetData dereferences it for the
     * phone, so initFgBaseView must have run before any fetch.
     */
    private UserSession userSession;
    /**
     * Holds the last successful CenterBean. It stays null until the first one arrives.
     */
    private CenterBean centerBean;
    // 下拉刷新
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initFgBaseView(View view) {
        userSession = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped right away, before the request is sent, so it never waits
                // for the reply; closeRefresh stops it again when the listener is called.
                mRefreshLayout.finishRefresh();
                GetData();
            }
        });

        information_L = (LinearLayout) view.findViewById(R.id.information_L);
        information_L.setOnClickListener(this);
        login_out = (TextView) view.findViewById(R.id.login_out);
        login_out.setOnClickListener(this);

        userimage = (RoundedImageView) view.findViewById(R.id.userimage);
        username = (TextView) view.findViewById(R.id.username);
        usernum = (TextView) view.findViewById(R.id.usernum);
        classcount = (TextView) view.findViewById(R.id.classcount);
        studentcount = (TextView) view.findViewById(R.id.studentcount);
        fabucount = (TextView) view.findViewById(R.id.fabucount);//发布数量
        finishcount = (TextView) view.findViewById(R.id.finishcount);

        myclass_R = (RelativeLayout) view.findViewById(R.id.myclass_R);
        myclass_R.setOnClickListener(this);
        advice_R = (RelativeLayout) view.findViewById(R.id.advice_R);
        advice_R.setOnClickListener(this);
        update_R = (RelativeLayout) view.findViewById(R.id.update_R);
        update_R.setOnClickListener(this);
        xieyi_R = (RelativeLayout) view.findViewById(R.id.xieyi_R);
        xieyi_R.setOnClickListener(this);
        about_R = (RelativeLayout) view.findViewById(R.id.about_R);
        about_R.setOnClickListener(this);
        lianxiphone_R = (RelativeLayout) view.findViewById(R.id.lianxiphone_R);
        lianxiphone_R.setOnClickListener(this);
        jubaophone_R = (RelativeLayout) view.findViewById(R.id.jubaophone_R);
        jubaophone_R.setOnClickListener(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {//每次界面的显示和隐藏都会进入该方法
        super.onHiddenChanged(hidden);
        // Tab switches done by showing and hiding fragments do not pass through onResume, so this
        // refresh on becoming visible is what reloads the data when the user returns to the tab.
        if (!hidden){
            //界面显示
            GetData();
        }
    }

    @Override
    public void onResume() {
        // Covers the first display and every return from another activity, such as any of the
        // screens opened from onClick.
        super.onResume();
        //界面显示
        GetData();
    }

    private void GetData(){
        // Sends only the session phone; the reply comes back through onSuccess and closeRefresh of
        // this listener.
        NetWorkUtil.Center(getActivity(), userSession.phone, this);
    }

    @Override
    public void onSuccess(Object obj) {
        // Responses of any other type are ignored, and so are those that come after the tab was
        // closed, as on a rotation.
        if (obj instanceof CenterBean && isAdded()) {
            CenterBean reply = (CenterBean) obj;
            // A reply whose isSuccess is false leaves centerBean and every view as they were and
            // only shows its message.
            if (reply.isSuccess()) {
                centerBean = reply;
                // An empty or null logo falls back to the bundled default icon. Both image loads
                // skip the disk and memory caches, so a new avatar stored under the same URL shows
                // on the next fetch.
                if (TextUtils.isEmpty(centerBean.getData().getLogo())){
                    Glide.with(getActivity()).load(R.mipmap.defult_icon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(userimage);
                }else{
                    Glide.with(getActivity()).load(centerBean.getData().getLogo()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(userimage);
                }
                // Appending "" turns each count into a String, so setText never gets an int that
                // it would treat as a resource id.
                fabucount.setText(centerBean.getData().getPublishJobNum() + "");
                username.setText(centerBean.getData().getTeacherName());
                usernum.setText("教师号：" + centerBean.getData().getTeacherNo());
                classcount.setText(centerBean.getData().getClassNum() + "");
                studentcount.setText(centerBean.getData().getStudentNum()+"");
                // The server's teacher id is copied into the session as a string and saved back
                // under "user", so later reads of that bean include userid.
                userSession.userid = centerBean.getData().getId() + "";
                SharedPreferencesUtil.putBean(getActivity(), "user", userSession);
            } else {
                Tools.ShowToast(getActivity(), reply.getMsg());
            }
        }
    }

    /**
     * Failures are not reported: the views keep whatever the last successful reply put in them.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void closeRefresh() {
        // Ends the pull-to-refresh animation; together with the early call in onRefresh it keeps
        // the spinner from being left running.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads centerBean, so a tap before a successful Center response does nothing.
            case R.id.information_L:
                if (centerBean != null) {
                    intent = new Intent(getActivity(), InformationAct.class);
                    intent.putExtra("name", centerBean.getData().getTeacherName());
                    intent.putExtra("image", centerBean.getData().getLogo());
                    intent.putExtra("teacherid", centerBean.getData().getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.myclass_R://我的班级
                intent = new Intent(getActivity(), MyClassAct.class);
                startActivity(intent);
                break;
            case R.id.advice_R://意见建议
                intent = new Intent(getActivity(), AdviceAct.class);
                startActivity(intent);
                break;
            case R.id.update_R://版本更新
                intent = new Intent(getActivity(), UpdateAct.class);
                startActivity(intent);
                break;
            case R.id.xieyi_R://用户协议和隐私政策
                intent = new Intent(getActivity(), ProtocolAct.class);
                startActivity(intent);
                break;
            case R.id.about_R://关于我们
                intent = new Intent(getActivity(), AboutAct.class);
                startActivity(intent);
                break;
            // Without the CALL_PHONE permission, the permission dialog is shown instead of the
            // customer-service dialog. jubaophone_R below follows the same rule with the report
            // dialog.
            case R.id.lianxiphone_R://联系客服
                //判断是否获取有电话的权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Tools.CallPhone_Dialog(getActivity());
                } else {
                    Tools.Kefu_Dialog(getActivity());
                }
                break;
            case R.id.jubaophone_R://举报热线
                //判断是否获取有电话的权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Tools.CallPhone_Dialog(getActivity());
                } else {
                    Tools.Jubao_Dialog(getActivity());
                }

                break;
            case R.id.login_out:
                // Logging out only blanks save_token; the "user" session bean stays stored.
                // Finishing the host activity after starting LoginAct removes it from the back
                // stack.
                SharedPreferencesUtil.putString(getActivity(), "save_token", "");
                intent = new Intent(getActivity(), LoginAct.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getFgLayoutId() {
        // This layout must contain every view id looked up in initFgBaseView.
        return R.layout.fragment_center;
    }
}
