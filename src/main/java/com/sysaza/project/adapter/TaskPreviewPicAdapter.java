/*
 * Shows each string item, a URL or path that Glide loads, as a picture in its own row and reports
 * taps on that picture through the library's child-click callback.
 */
package com.sysaza.project.adapter;

import android.widget.ImageView;

import com.sysaza.project.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskPreviewPicAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public TaskPreviewPicAdapter() {
        super(R.layout.item_task_preview_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper,String item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);

        Glide.with(mContext)
                .load(item)
                .into(iv_pic);

        helper.addOnClickListener(R.id.iv_pic);
    }
}
