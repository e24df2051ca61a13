/*
 * Lists courses by name, one row each, and reports taps on the edit area and on the delete button
 * through the library's child-click callback, where the handler tells the two apart by view id.
 */
package com.sysaza.project.adapter;

import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.LessionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UpEditItem_Adapter extends BaseQuickAdapter<LessionListBean.DataBean, BaseViewHolder> {
    public UpEditItem_Adapter() {
        super(R.layout.upedititem);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessionListBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getCourseName());
        helper.addOnClickListener(R.id.editcontent_L);
        helper.addOnClickListener(R.id.delete);
    }
}
