/*
 * Expandable course outline: each unit row shows its name and an arrow drawn from its show flag.
 * An open unit builds one view per node, each holding a nested RecyclerView of that node's tasks.
 * The adapter never changes show itself; a header tap only reports the position and current state
 * to OnClickPosListener, which must flip show and refresh the row. The activity, class id and tick
 * listener go to every nested CourseChildPublishAdapter, so all task ticks reach the same
 * listener.
 */
package com.sysaza.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.activity.classes.CourseTaskAct;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row per unit of a course. Tapping the unit's header goes to OnClickPosListener; an open unit
 * lists its nodes, each with its tasks.
 */
public class CourseAdapter extends BaseQuickAdapter<CourseTaskDetailBean.DataBean.UnitCourseListBean, BaseViewHolder> {
    private final CourseTaskAct activity;
    private final String classId;
    /**
     * Shared by all nested task adapters, so a tick in any node of any unit lands here.
     */
    private final CourseChildPublishAdapter.OnClickCheckBoxPosListener checkListener;
    /**
     * May stay null, in which case header taps are ignored.
     */
    private OnClickPosListener onClickPosListener;

    public interface OnClickPosListener {
        /**
         * workFlag is 1 when the unit was open before the tap, else 0.
         */
        void onClickPos(int location, int workFlag);
    }

    public CourseAdapter(CourseTaskAct activity, String classId, CourseChildPublishAdapter.OnClickCheckBoxPosListener checkListener) {
        super(R.layout.item_course_unit);
        this.activity = activity;
        this.classId = classId;
        this.checkListener = checkListener;
    }

    public void setOnClickPosListener(OnClickPosListener onClickPosListener) {
        this.onClickPosListener = onClickPosListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseTaskDetailBean.DataBean.UnitCourseListBean item) {
        TextView unitName = helper.getView(R.id.unit_name);
        unitName.setText(item.getUnitName());
        ImageView arrow = helper.getView(R.id.unit_arrow);
        arrow.setImageResource(item.isShow() ? R.mipmap.choicelessonup_icon : R.mipmap.choicelessondown_icon);
        helper.getView(R.id.unit_R).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPosListener != null) {
                    // item.isShow() is read at tap time, so an open unit reports 1 and a closed
                    // one 0.
                    onClickPosListener.onClickPos(helper.getAdapterPosition(), item.isShow() ? 1 : 0);
                }
            }
        });
        LinearLayout nodes = helper.getView(R.id.node_L);
        // Holders are recycled, so views left from an earlier unit are cleared before rebuilding.
        nodes.removeAllViews();
        nodes.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        if (item.isShow() && item.getNodeDetailList() != null) {
            for (CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean node : item.getNodeDetailList()) {
                View nodeView = LayoutInflater.from(mContext).inflate(R.layout.item_course_node, nodes, false);
                ((TextView) nodeView.findViewById(R.id.node_name)).setText(node.getNodeName());
                RecyclerView tasks = nodeView.findViewById(R.id.task_recycler);
                tasks.setLayoutManager(new LinearLayoutManager(mContext));
                // A new adapter is made per node on every bind. Tick state survives because it
                // lives on the task beans, not in the adapter.
                CourseChildPublishAdapter adapter = new CourseChildPublishAdapter(activity, classId, checkListener);
                tasks.setAdapter(adapter);
                adapter.setNewData(node.getWillTaskDetailList());
                nodes.addView(nodeView);
            }
        }
        helper.addOnClickListener(R.id.node_L);
    }
}
