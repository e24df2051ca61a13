/*
 * Draws each class row with its name and a tick image, and registers the content view for the
 * host's child click listener.
 */
package com.sysaza.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.ClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Class rows to move a student into; the row at mposion shows as chosen.
 */
public class ChoiceClass_Adapter extends BaseQuickAdapter<ClassListBean.DataBean.RecordsBean, BaseViewHolder> {
    public int length;
    /**
     * Compared with each holder's adapter position, so -1 matches no row and nothing shows as
     * chosen. Setting it to 2 ticks only the row at position 2, once the host refreshes the list.
     */
    public int mposion = -1;

    public ChoiceClass_Adapter() {
        super(R.layout.item_choiceclass);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean.DataBean.RecordsBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getClassName());
        ImageView check = helper.getView(R.id.check);
        check.setImageResource(helper.getAdapterPosition() == mposion ? R.mipmap.loginunu_icon : R.mipmap.loginun_icon);
        helper.addOnClickListener(R.id.content);
    }
}
