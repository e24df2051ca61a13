/*
 * Binds class summaries into home-page class cards, choosing between a full course card and a
 * no-course card by courseStatus. Both cards live in one layout and each listed status sets the
 * visibility of both, so a reused row switched between states shows only one. Topic, activity and
 * current task counts are set on every row whatever the status, and taps on either card's
 * container are reported through the library's child-click callback.
 */
package com.sysaza.project.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.HomeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class Homeclass_Adapter extends BaseQuickAdapter<HomeBean.DataBean.GardenClassInfoVoListBean, BaseViewHolder> {
    public Homeclass_Adapter() {
        super(R.layout.item_homeclass);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.GardenClassInfoVoListBean item) {
        ShadowLayout class_L = helper.getView(R.id.class_L);//课程信息
        ShadowLayout null_class = helper.getView(R.id.null_class);//无课
        TextView null_classname = helper.getView(R.id.null_classname);//班级名称
        TextView null_count = helper.getView(R.id.null_count);//班级人数
        RoundedImageView null_classimage = helper.getView(R.id.null_classimage);//班级logo


        TextView classname = helper.getView(R.id.classname);//班级名称
        TextView count = helper.getView(R.id.count);//班级人数
        RoundedImageView classimage = helper.getView(R.id.classimage);//班级logo

        TextView lessionname = helper.getView(R.id.lessionname);//课程名称
        TextView danyuan = helper.getView(R.id.danyuan);//课程单元数
        TextView keshi = helper.getView(R.id.keshi);//课时数量
        danyuan.setText(item.getUnitSum() + "话题");
        keshi.setText(item.getCourseSum() + "活动");
        TextView taskcount = helper.getView(R.id.taskcount);//当前任务数量
        taskcount.setText("当前任务：" + item.getTaskNum());
        LinearLayout content = helper.getView(R.id.content);
        RelativeLayout lost_R = helper.getView(R.id.lost_R);
        // Reset before the branch so a row reused from a status-2 item does not keep the extra
        // marker; only status 2 shows it again.
        lost_R.setVisibility(View.GONE);
        // Status 0 fills only the no-course card's name and size, e.g. a studentNum of 25 shows
        // "25人"; the logo is loaded only for the course card.
        if (item.getCourseStatus() == 0) {
            class_L.setVisibility(View.GONE);
            null_class.setVisibility(View.VISIBLE);
            null_classname.setText(item.getClassName());
            null_count.setText(item.getStudentNum() + "人");

        } else if (item.getCourseStatus() == 1) {
            class_L.setVisibility(View.VISIBLE);
            null_class.setVisibility(View.GONE);
            classname.setText(item.getClassName());
            count.setText(item.getStudentNum() + "人");
            Glide.with(mContext).load(item.getLogo()).centerCrop().into(classimage);
            lessionname.setText(item.getCourseName() + "");

        } else if (item.getCourseStatus() == 2) {
            class_L.setVisibility(View.VISIBLE);
            null_class.setVisibility(View.GONE);
            classname.setText(item.getClassName());
            count.setText(item.getStudentNum() + "人");
            Glide.with(mContext).load(item.getLogo()).centerCrop().into(classimage);
            lessionname.setText(item.getCourseName() + "");
            lost_R.setVisibility(View.VISIBLE);

        }
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.null_class);
    }
}
