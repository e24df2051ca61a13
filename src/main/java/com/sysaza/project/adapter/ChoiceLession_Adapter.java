/*
 * Draws each course row with its name and a tick taken from the item's own show flag, so several
 * rows can be ticked at once.
 */
package com.sysaza.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.LessionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Dropdown rows of the courses a class can be upgraded with; picked ones show ticked.
 */
public class ChoiceLession_Adapter extends BaseQuickAdapter<LessionListBean.DataBean, BaseViewHolder> {
    public ChoiceLession_Adapter() {
        super(R.layout.item_choicelession);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessionListBean.DataBean item) {
        TextView lession = helper.getView(R.id.lession);
        lession.setText(item.getCourseName());
        ImageView check = helper.getView(R.id.check);
        check.setImageResource(item.isShow() ? R.mipmap.loginunu_icon : R.mipmap.loginun_icon);
        // Only the name view reports clicks. This adapter never changes show; the host must flip
        // it and refresh the row.
        helper.addOnClickListener(R.id.lession);
    }
}
