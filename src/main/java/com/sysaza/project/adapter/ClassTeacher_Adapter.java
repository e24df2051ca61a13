/*
 * Binds each teacher's name and phone. Only the remove view is registered, so the host's child
 * click listener receives remove taps with the row position and no other row action.
 */
package com.sysaza.project.adapter;

import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.TeacherListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Teacher rows with remove.
 */
public class ClassTeacher_Adapter extends BaseQuickAdapter<TeacherListBean.DataBean, BaseViewHolder> {
    public int length;

    public ClassTeacher_Adapter() {
        super(R.layout.item_classteacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getTeacherName());
        TextView phone = helper.getView(R.id.phone);
        phone.setText(item.getPhone());
        helper.addOnClickListener(R.id.remove);
    }
}
