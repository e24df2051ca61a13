/*
 * Binds each task's name, type and a tick image drawn from its checked flag. Tapping the tick
 * flips checked on the bean itself, redraws the row, then calls the listener with the bean.
 * Because the flag lives on the shared data bean, it survives the nested list being rebuilt.
 * Tapping the content opens PreviewTaskAct with the task id, the class id and intType 1.
 */
package com.sysaza.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.activity.classes.PreviewTaskAct;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Task rows of one node. The tick flips the task's checked flag and reports it; the rest of the
 * row opens the task's preview, from which it can be published.
 */
public class CourseChildPublishAdapter extends BaseQuickAdapter<CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean, BaseViewHolder> {
    private final Context context;
    private final String classId;
    /**
     * Called on every tick with no null check, so a listener must be supplied.
     */
    private final OnClickCheckBoxPosListener listener;

    public interface OnClickCheckBoxPosListener {
        void onCheckPos(CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean bean);
    }

    public CourseChildPublishAdapter(Context context, String classId, OnClickCheckBoxPosListener listener) {
        super(R.layout.item_course_task);
        this.context = context;
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean item) {
        ((TextView) helper.getView(R.id.task_name)).setText(item.getTaskName());
        ((TextView) helper.getView(R.id.task_type)).setText(item.getTaskTypeName());
        ImageView check = helper.getView(R.id.task_check);
        check.setImageResource(item.isChecked() ? R.mipmap.loginunu_icon : R.mipmap.loginun_icon);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                notifyItemChanged(helper.getAdapterPosition());
                // The bean is flipped before this call, so the listener reads isChecked as the new
                // value.
                listener.onCheckPos(item);
            }
        });
        helper.getView(R.id.task_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewTaskAct.class);
                // platformTaskId is an int; appending an empty string sends it as text, so 42
                // becomes "42".
                intent.putExtra("taskId", item.getPlatformTaskId() + "");
                intent.putExtra("classId", classId);
                intent.putExtra("intType", 1);
                context.startActivity(intent);
            }
        });
    }
}
