/*
 * Binds each student's name and phone and registers three child views, zhuanban, update and
 * remove, for clicks. The host's single child click listener tells these actions apart by view id
 * and uses the row position to find the student.
 */
package com.sysaza.project.adapter;

import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.StudentListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Student rows with move-class, edit and remove.
 */
public class ClassStudent_Adapter extends BaseQuickAdapter<StudentListBean.DataBean, BaseViewHolder> {
    public ClassStudent_Adapter() {
        super(R.layout.item_classstudent);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentListBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getStudentName());
        TextView phone = helper.getView(R.id.phone);
        phone.setText(item.getPhone());
        helper.addOnClickListener(R.id.zhuanban);
        helper.addOnClickListener(R.id.update);
        helper.addOnClickListener(R.id.remove);
    }
}
