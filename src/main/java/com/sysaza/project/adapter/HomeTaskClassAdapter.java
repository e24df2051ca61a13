/*
 * Binds MyTask records into task cards for a class page, with the same fields, task-type and
 * status rules as the home task card plus a status colour and a divider under every row but the
 * last. Whether a row is last is decided by ClassDetailAct.listSize, a static value held outside
 * this adapter, so it must match the number of bound items before rows are drawn. Taps on the
 * content area go to the library's child-click callback.
 */
package com.sysaza.project.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.activity.classes.ClassDetailAct;
import com.sysaza.project.beans.HomeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeTaskClassAdapter extends BaseQuickAdapter<HomeBean.DataBean.MyTask, BaseViewHolder> {
    int type;

    public HomeTaskClassAdapter(int type) {
        super(R.layout.item_home_task_new_class);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.MyTask item) {
        TextView classname = helper.getView(R.id.classname);
        if (type == 0) {//0 班级 1 老师
            classname.setText(item.getClassName());
        } else if (type == 1) {
            classname.setText(item.getTeacherName());
        }
        String taskType = item.getTaskType();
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
        // As on the home card, type "0" replaces the schedule text with the validity date and
        // hides the validity line, so this block must follow the line that sets the schedule text.
        if ("0".equals(taskType)) {
            taskcount.setVisibility(View.GONE);
            taskschedule.setText("有效日期：" + item.getEffectiveDay());
            keshi.setBackground(keshi.getResources().getDrawable(R.drawable.home_lessionflagback));
        } else {
            taskcount.setVisibility(View.VISIBLE);
            keshi.setBackground(keshi.getResources().getDrawable(R.drawable.home_lessionflagai));
        }
        TextView tv_task_type = helper.getView(R.id.tv_task_type);
        // Not started and in progress get the green txt_4ED46C colour, withdrawn and ended the
        // grey textcolor9; only status "2" shows the days-left count.
        if ("0".equals(item.getTaskStatus())) {
            tv_task_type.setTextColor(mContext.getResources().getColor(R.color.txt_4ED46C));
            tv_task_type.setText("未开始");
            count.setVisibility(View.GONE);
        } else if ("1".equals(item.getTaskStatus())) {
            tv_task_type.setText("已撤回");
            tv_task_type.setTextColor(mContext.getResources().getColor(R.color.textcolor9));
            count.setVisibility(View.GONE);
        } else if ("2".equals(item.getTaskStatus())) {
            tv_task_type.setText("进行中");
            count.setVisibility(View.VISIBLE);
            tv_task_type.setTextColor(mContext.getResources().getColor(R.color.txt_4ED46C));
        } else if ("3".equals(item.getTaskStatus())) {
            tv_task_type.setText("已结束");
            count.setVisibility(View.GONE);
            tv_task_type.setTextColor(mContext.getResources().getColor(R.color.textcolor9));
        }
        View view_line_class = helper.getView(R.id.view_line_class);
        // getPosition gives the holder's position; with listSize 4, the row at position 3 hides
        // its divider and rows 0 to 2 show it, and both branches set visibility so a reused row is
        // always reset.
        int position = helper.getPosition();
        if (position == ClassDetailAct.listSize - 1) {
            view_line_class.setVisibility(View.GONE);
        } else {
            view_line_class.setVisibility(View.VISIBLE);
        }
        RoundedImageView classimage = helper.getView(R.id.classimage);
        Glide.with(mContext).load(item.getLogo()).centerCrop().into(classimage);
        helper.addOnClickListener(R.id.content);
    }
}
