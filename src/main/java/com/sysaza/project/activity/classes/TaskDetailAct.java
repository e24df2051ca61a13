/*
 * Shows one task's detail fetched by id, lets the user withdraw the task while it is in progress,
 * and opens a preview of the task for its class. initEventAndData reads the taskId extra and binds
 * the views, onResume requests the detail, and onSuccess fills the views and installs the handlers
 * that need loaded data. A withdrawal runs through a dialog whose confirm button calls onClick,
 * which sends the cancel request. The NomalBean reply closes the dialog and reloads the detail,
 * and taskDetailBean keeps the last loaded detail for these handlers.
 */
package com.sysaza.project.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.TaskDetailBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskDetailAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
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
     * Null until the first successful detail response arrives.
     */
    TaskDetailBean taskDetailBean;
    /**
     * Stored so the withdraw reply in onSuccess can dismiss it.
     */
    Dialog cancel_task_dialog;
    TextView sure;
    private String taskId;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle("任务详情");
        // The launching Intent must carry extras; without a taskId key an empty string is used for
        // the request.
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
        tv_fabu = (TextView) findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);
        tv_fabu_cancel = (TextView) findViewById(R.id.tv_fabu_cancel);
        // These early listeners route to onClick, which has no case for either button, so taps do
        // nothing until onSuccess replaces them.
        tv_fabu_cancel.setOnClickListener(this);
        view = findViewById(R.id.view);
        tv_fabu.setAlpha(1f);
        tv_fabu_cancel.setAlpha(1f);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, so the detail is reloaded after
        // returning from the preview screen.
        NetWorkUtil.getTaskDetail(TaskDetailAct.this,taskId,TaskDetailAct.this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            // Reachable only from the withdraw dialog's confirm button, which is wired after a
            // detail has loaded, so taskDetailBean is set.
            case R.id.sure:
                NetWorkUtil.task_cancel(TaskDetailAct.this,taskDetailBean.getData().getTaskId()+"",TaskDetailAct.this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result type separates detail responses (TaskDetailBean) from withdraw replies
        // (NomalBean).
        if (result instanceof TaskDetailBean){
            taskDetailBean = (TaskDetailBean) result;
            if (taskDetailBean.isSuccess()){
                // Appending an empty string turns each value into text before it is displayed.
                taskcount.setText(taskDetailBean.getData().getCourseUnitName()+"");
                lessionname.setText(taskDetailBean.getData().getCourseDetailName()+"");
                // Remaining days show only for status 0 or 2; INVISIBLE keeps the label's space in
                // the layout.
                if (taskDetailBean.getData().getTaskStatus()==0||taskDetailBean.getData().getTaskStatus()==2){
                    count.setVisibility(View.VISIBLE);
                }else {
                    count.setVisibility(View.INVISIBLE);
                }
                // An expire day of 5 gives 剩5天到期, five days left before expiry.
                count.setText("剩"+taskDetailBean.getData().getExpireDay()+"天到期");
                // 0 means not started, 1 withdrawn and 2 in progress, and anything else counts as
                // ended; only status 2 offers withdrawal.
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
                Glide.with(TaskDetailAct.this)
                        .load(taskDetailBean.getData().getLogo())
                        .centerCrop()

                        .into(img_task);
                // Opens the withdraw dialog, keeps it for later dismissal, and sends its confirm
                // button to onClick.
                tv_fabu_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel_task_dialog = Tools.cancel_task_dialog(TaskDetailAct.this,taskDetailBean.getData().getTaskId()+"",TaskDetailAct.this);
                        sure = (TextView)cancel_task_dialog.findViewById(R.id.sure);
                        sure.setOnClickListener(TaskDetailAct.this);
                    }
                });
                tv_fabu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The preview receives the platform task id rather than this screen's
                        // taskId, plus the class id, both as strings, with intType 0.
                        Intent intent = new Intent(TaskDetailAct.this,PreviewTaskAct.class);
                        intent.putExtra("taskId",taskDetailBean.getData().getPlatformTaskId()+"");
                        intent.putExtra("classId",taskDetailBean.getData().getClassId()+"");

                        intent.putExtra("intType",0);
                        startActivity(intent);
                    }
                });
            }
        }
        // Assumes the withdraw dialog was opened; after dismissing it, the detail is fetched again
        // so the screen shows the updated status.
        if (result instanceof NomalBean){
            cancel_task_dialog.dismiss();
            showToast("撤回成功");
            NetWorkUtil.getTaskDetail(TaskDetailAct.this,taskId,TaskDetailAct.this);

        }
    }

    @Override
    public void onError(String str) {

    }

    @Override
    public void closeRefresh() {

    }
}
