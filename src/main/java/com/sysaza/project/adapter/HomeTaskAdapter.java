/*
 * Binds MyTask records into home-page task cards: the header name comes from either the class or
 * the teacher depending on the constructor's type, followed by publish date, unit and detail
 * names, a task-type badge, a status label and the task logo. Task type "0" and the status codes
 * "0" to "3" switch which lines are visible, and a tap on the content area is reported through the
 * library's child-click callback.
 */
package com.sysaza.project.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.HomeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeTaskAdapter extends BaseQuickAdapter<HomeBean.DataBean.MyTask, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; a value other than 0 or 1 leaves the name view's text unset by
     * this method.
     */
    int type;

    public HomeTaskAdapter(int type) {
        super(R.layout.item_home_task_new);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.MyTask item) {
        String taskType = item.getTaskType();
        TextView classname = helper.getView(R.id.classname);
        if (type == 0) {//0 班级 1 老师
            classname.setText(item.getClassName());
        } else if (type == 1) {
            classname.setText(item.getTeacherName());
        }
        TextView class_date = helper.getView(R.id.class_date);
        class_date.setText(item.getPublishDate());
        TextView count = helper.getView(R.id.count);
        count.setText("剩" + item.getExpireDay() + "天到期");
        TextView lessionname = helper.getView(R.id.lessionname);
        lessionname.setText(item.getCourseUnitName() + "-" + item.getCourseDetailName());
        TextView keshi = helper.getView(R.id.keshi);
        keshi.setText(item.getTaskTypeName());
        TextView taskcount = helper.getView(R.id.taskcount);
        taskcount.setText("有效日期：" + item.getEffectiveDay());
        TextView taskschedule = helper.getView(R.id.taskschedule);
        taskschedule.setText("完成进度：" + item.getTaskSchedule());
        // Type "0" hides the separate validity line and rewrites the schedule line to show the
        // validity date instead, so this overwrite must stay after the schedule text is set; other
        // types show both lines and use the other badge background.
        if ("0".equals(taskType)) {
            taskcount.setVisibility(View.GONE);
            taskschedule.setText("有效日期：" + item.getEffectiveDay());
            keshi.setBackground(keshi.getResources().getDrawable(R.drawable.home_lessionflagback));
        } else {
            taskcount.setVisibility(View.VISIBLE);
            keshi.setBackground(keshi.getResources().getDrawable(R.drawable.home_lessionflagai));
        }
        TextView tv_task_type = helper.getView(R.id.tv_task_type);
        // Only the in-progress status "2" shows the days-left counter, e.g. "剩3天到期" for an expire
        // day of 3; every other listed status hides it.
        if ("0".equals(item.getTaskStatus())) {
            tv_task_type.setText("未开始");
            count.setVisibility(View.GONE);
        } else if ("1".equals(item.getTaskStatus())) {
            tv_task_type.setText("已撤回");
            count.setVisibility(View.GONE);
        } else if ("2".equals(item.getTaskStatus())) {
            tv_task_type.setText("进行中");
            count.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getTaskStatus())) {
            tv_task_type.setText("已结束");
            count.setVisibility(View.GONE);
        }
        RoundedImageView classimage = helper.getView(R.id.classimage);
        Glide.with(mContext).load(item.getLogo()).centerCrop().into(classimage);
        helper.addOnClickListener(R.id.content);
    }
}
