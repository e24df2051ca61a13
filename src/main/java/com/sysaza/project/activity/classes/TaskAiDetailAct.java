/*
 * Shows the detail of one task fetched by id and lets the user withdraw the task while it is in
 * progress. initEventAndData reads the id from the launching Intent and binds the views. onResume
 * then requests the detail, and the reply arrives in onSuccess, which fills the views and installs
 * the click handlers that need loaded data. A withdrawal runs from the dialog to its confirm
 * button, then to onClick and the cancel request, and ends in onSuccess with a NomalBean, which
 * closes the dialog and fetches the detail again. taskDetailBean holds the last loaded detail and
 * is read by the withdraw handlers.
 */
package com.sysaza.project.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.activity.webviews.MyH5Webview;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.TaskDetailBean;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskAiDetailAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private TextView taskcount;
    private TextView lessionname;
    private TextView count;
    private TextView tv_task_type;
    private TextView tv_task_notice;
    private TextView task_detail;
    private TextView tv_publish_class_class;
    private TextView tv_task_day_class;
    private TextView tv_date_class;
    private TextView tv_publish_time_class;
    private TextView tv_publish_name;
    private TextView tv_fabu;
    private TextView tv_fabu_cancel;
    RoundedImageView img_task;
    /**
     * Last detail received; null until the first successful response, which is why the handlers
     * that read it are only installed from onSuccess.
     */
    TaskDetailBean taskDetailBean;
    /**
     * Kept so the NomalBean branch of onSuccess can dismiss the dialog once the withdraw request
     * succeeds.
     */
    Dialog cancel_task_dialog;
    TextView sure;
    /**
     * Id from the launching Intent; used for every detail fetch and in both statistics page URLs.
     */
    private String taskId;
    /**
     * Shown and hidden together with the withdraw button according to the task status.
     */
    private View view;
    private RelativeLayout studentfinishnum_R;
    private TextView studentfinishnum;
    private RelativeLayout studentnotfinishnum_R;
    private TextView studentnotfinishnum;
    private RelativeLayout studentfinishrate_R;
    private TextView studentfinishrate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_ai_detail;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle("任务详情");
        // The launching Intent must carry extras; a missing taskId key yields an empty string,
        // which is then sent unchanged with the detail request.
        taskId = getIntent().getExtras().getString("taskId","");
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        img_task = (RoundedImageView)findViewById(R.id.img_task);
        taskcount = (TextView) findViewById(R.id.taskcount);
        lessionname = (TextView) findViewById(R.id.lessionname);
        count = (TextView) findViewById(R.id.count);
        tv_task_type = (TextView) findViewById(R.id.tv_task_type);
        tv_task_notice = (TextView) findViewById(R.id.tv_task_notice);
        task_detail = (TextView) findViewById(R.id.task_detail);
        tv_publish_class_class = (TextView) findViewById(R.id.tv_publish_class_class);
        tv_task_day_class = (TextView) findViewById(R.id.tv_task_day_class);
        tv_date_class = (TextView) findViewById(R.id.tv_date_class);
        tv_publish_time_class = (TextView) findViewById(R.id.tv_publish_time_class);
        tv_publish_name = (TextView) findViewById(R.id.tv_publish_name);
        tv_fabu_cancel = (TextView) findViewById(R.id.tv_fabu_cancel);
        // Until the detail loads, taps reach onClick, which has no case for this button and so
        // does nothing; onSuccess later replaces this listener.
        tv_fabu_cancel.setOnClickListener(this);
        view = findViewById(R.id.view);
        tv_fabu_cancel.setAlpha(1f);

        studentfinishnum_R = (RelativeLayout) findViewById(R.id.studentfinishnum_R);
        // These three tile listeners are likewise replaced in onSuccess once data has arrived.
        studentfinishnum_R.setOnClickListener(this);
        studentnotfinishnum_R = (RelativeLayout) findViewById(R.id.studentnotfinishnum_R);
        studentnotfinishnum_R.setOnClickListener(this);
        studentfinishrate_R = (RelativeLayout) findViewById(R.id.studentfinishrate_R);
        studentfinishrate_R.setOnClickListener(this);

        studentfinishnum = (TextView) findViewById(R.id.studentfinishnum);
        studentnotfinishnum = (TextView) findViewById(R.id.studentnotfinishnum);
        studentfinishrate = (TextView) findViewById(R.id.studentfinishrate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initEventAndData reloads the detail each time the screen
        // returns to the foreground, for example after coming back from the statistics web page.
        NetWorkUtil.getAiTaskDetail(TaskAiDetailAct.this,taskId,TaskAiDetailAct.this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            // The confirm button exists only inside the withdraw dialog, and its listener is set
            // to this activity only after a detail has loaded, so taskDetailBean is non-null here.
            case R.id.sure:
                NetWorkUtil.task_cancel(TaskAiDetailAct.this,taskDetailBean.getData().getTaskId()+"",TaskAiDetailAct.this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results are told apart by type: a TaskDetailBean is a detail response and a NomalBean is
        // the reply to a withdraw request.
        if (result instanceof TaskDetailBean){
            taskDetailBean = (TaskDetailBean) result;
            if (taskDetailBean.isSuccess()){
                taskcount.setText(taskDetailBean.getData().getCourseUnitName()+"");
                lessionname.setText(taskDetailBean.getData().getCourseDetailName()+"");
                // The remaining-days label shows only for status 0 or 2; INVISIBLE rather than
                // GONE keeps its space in the layout.
                if (taskDetailBean.getData().getTaskStatus()==0||taskDetailBean.getData().getTaskStatus()==2){
                    count.setVisibility(View.VISIBLE);
                }else {
                    count.setVisibility(View.INVISIBLE);
                }
                // With an expire day of 3 this reads 剩3天到期, meaning three days remain before
                // expiry.
                count.setText("剩"+taskDetailBean.getData().getExpireDay()+"天到期");
                // Status codes: 0 not started, 1 withdrawn, 2 in progress, and any other value is
                // treated as ended; only status 2 shows the withdraw button and its companion
                // view.
                if (taskDetailBean.getData().getTaskStatus()==0){
                    tv_task_type.setText("未开始");
                    tv_fabu_cancel.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tv_task_type.setTextColor(getResources().getColor(R.color.txt_4ED46C));
                }else if (taskDetailBean.getData().getTaskStatus()==1){
                    tv_task_type.setText("已撤回");
                    tv_fabu_cancel.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tv_task_type.setTextColor(getResources().getColor(R.color.textcolor9));

                }else if (taskDetailBean.getData().getTaskStatus()==2){
                    tv_task_type.setText("进行中");
                    tv_fabu_cancel.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    tv_task_type.setTextColor(getResources().getColor(R.color.txt_4ED46C));
                }else {
                    tv_task_type.setText("已结束");
                    tv_fabu_cancel.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tv_task_type.setTextColor(getResources().getColor(R.color.textcolor9));

                }
                tv_task_notice.setText(taskDetailBean.getData().getTaskTypeName()+"");
                task_detail.setText(taskDetailBean.getData().getTaskName()+"");
                tv_publish_class_class.setText(taskDetailBean.getData().getClassName());
                tv_task_day_class.setText(taskDetailBean.getData().getTaskDay());
                tv_date_class.setText(taskDetailBean.getData().getEffectiveDay());
                tv_publish_time_class.setText(taskDetailBean.getData().getPublishDate());
                tv_publish_name.setText(taskDetailBean.getData().getTeacherName());
                Glide.with(TaskAiDetailAct.this)
                        .load(taskDetailBean.getData().getLogo())
                        .centerCrop()

                        .into(img_task);
                // Replaces the listener set in initEventAndData; it opens the withdraw dialog,
                // stores it in cancel_task_dialog, and routes the dialog's confirm button to
                // onClick, which sends the cancel request.
                tv_fabu_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel_task_dialog = Tools.cancel_task_dialog(TaskAiDetailAct.this,taskDetailBean.getData().getTaskId()+"",TaskAiDetailAct.this);
                        sure = (TextView)cancel_task_dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(TaskAiDetailAct.this);
                    }
                });

                studentfinishnum.setText(taskDetailBean.getData().getStudentFinishNum()+"");
                studentnotfinishnum.setText(taskDetailBean.getData().getStudentNotFinishNum()+"");
                studentfinishrate.setText(taskDetailBean.getData().getStudentFinishRate()+"");

                studentfinishnum_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the statistics page for students who finished, with
                        // taskFinishStatus=1 and the token saved under save_token as query
                        // parameters; taskId 42 gives WebTaskUrl +
                        // /#/taskStatisticsPage?taskId=42&taskFinishStatus=1&token=<saved token>.
                        String url = Contants.WebTaskUrl + "/#/taskStatisticsPage" + "?taskId="+taskId+"&taskFinishStatus=1&token="+SharedPreferencesUtil.getString(TaskAiDetailAct.this,"save_token","");

                        Intent intent_jump = new Intent(TaskAiDetailAct.this, MyH5Webview.class);
                        intent_jump.putExtra("url", url);
                        intent_jump.putExtra("title","完成详情");//传入url顺手添加一个title
                        startActivity(intent_jump);

                    }
                });

                studentnotfinishnum_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same page with taskFinishStatus=0 lists the students who have not
                        // finished.
                        String url = Contants.WebTaskUrl + "/#/taskStatisticsPage" + "?taskId="+taskId+"&taskFinishStatus=0&token="+SharedPreferencesUtil.getString(TaskAiDetailAct.this,"save_token","");

                        Intent intent_jump = new Intent(TaskAiDetailAct.this, MyH5Webview.class);
                        intent_jump.putExtra("url", url);
                        intent_jump.putExtra("title","完成详情");//传入url顺手添加一个title
                        startActivity(intent_jump);

                    }
                });

                // The handler is empty, so after the first load taps on the finish-rate tile do
                // nothing.
                studentfinishrate_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        }
        if (result instanceof NomalBean){
            // Relies on the dialog having been opened, which holds when the withdrawal came from
            // its confirm button; the detail is then fetched again so the screen reflects the
            // status after withdrawal.
            cancel_task_dialog.dismiss();
            showToast("撤回成功");
            NetWorkUtil.getAiTaskDetail(TaskAiDetailAct.this,taskId,TaskAiDetailAct.this);

        }
    }

    @Override
    public void onError(String str) {

    }

    @Override
    public void closeRefresh() {

    }
}
