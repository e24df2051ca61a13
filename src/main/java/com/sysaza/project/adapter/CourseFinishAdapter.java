/*
 * Lists course items of type CourseNotFinishListBean, each row showing its unit and detail names,
 * and turns a tap on the row's finish button into a deleteItem call on a registered callback. The
 * class id, the CourseTaskAct and the RetrofitListener given to the constructor are kept for the
 * adapter's life and handed unchanged to that callback, so the activity decides what the tap does;
 * nothing is removed from the list here.
 */
package com.sysaza.project.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.activity.classes.CourseTaskAct;
import com.sysaza.project.beans.CourseTaskCheckDetailBean;
import com.sysaza.project.utils.RetrofitListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseFinishAdapter extends BaseQuickAdapter<CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean, BaseViewHolder> {
    CourseTaskAct mContext;
    String classId;
    RetrofitListener listener;

    /**
     * Can be called at any time, even after rows are bound, because each click handler reads this
     * field when tapped rather than when the row was bound.
     */
    public void setOnClickFinishCoursePosListener(OnClickFinishCoursePosListener onClickFinishCoursePosListener) {
        this.onClickFinishCoursePosListener = onClickFinishCoursePosListener;
    }

    private OnClickFinishCoursePosListener onClickFinishCoursePosListener;

    public interface OnClickFinishCoursePosListener {
        void deleteItem(CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean classDetail, String courseId, CourseTaskAct courseTaskAct, RetrofitListener listener);
    }


    public CourseFinishAdapter(CourseTaskAct context, String classId, RetrofitListener listener) {
        super(R.layout.item_finish_course);
        mContext = context;
        this.listener = listener;
        this.classId = classId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean item) {
        TextView tv = helper.getView(R.id.finish_course_title);
        // Lets the joined "unit-detail" title wrap onto several lines instead of being cut to one.
        tv.setSingleLine(false);
        tv.setText(item.getCourseUnitName() + "-" + item.getCourseDetailName());
        TextView finish_course_button = helper.getView(R.id.finish_course_button);
        finish_course_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("==========finish_course_button===========");

                // Until a callback is set, a tap only prints the marker line; the adapter's
                // classId is passed in the courseId position of deleteItem.
                if (onClickFinishCoursePosListener != null) {
                    onClickFinishCoursePosListener.deleteItem(item, classId, mContext, listener);
                }
            }
        });

    }

}
