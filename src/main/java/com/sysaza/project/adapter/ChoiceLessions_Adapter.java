/*
 * Shows each course's name with no selection state. Taps on the content view go to the host's
 * child click listener, which decides what a pick does.
 */
package com.sysaza.project.adapter;

import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.LessionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the courses to choose for a class.
 */
public class ChoiceLessions_Adapter extends BaseQuickAdapter<LessionListBean.DataBean, BaseViewHolder> {
    public int length;

    public ChoiceLessions_Adapter() {
        super(R.layout.item_choicelessions);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessionListBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getCourseName());
        helper.addOnClickListener(R.id.content);
    }
}
