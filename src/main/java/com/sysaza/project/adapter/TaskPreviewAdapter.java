/*
 * Binds task video entries into preview rows with a tag label, a cover image and a sound icon
 * whose animation follows the item's play flag. A tap on the music area is reported through the
 * library's child-click callback, and the icon changes only when the row is bound again.
 */
package com.sysaza.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.TaskPreviewBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskPreviewAdapter extends BaseQuickAdapter <TaskPreviewBean.DataBean.TaskVideoListBean,BaseViewHolder>{
    public TaskPreviewAdapter() {
        super(R.layout.item_task_preview);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskPreviewBean.DataBean.TaskVideoListBean item) {
        TextView item_text = helper.getView(R.id.item_text);
        item_text.setText(""+item.getVideoTag());
        RoundedImageView item_content = helper.getView(R.id.item_content);
        Glide.with(mContext).load(item.getVideoIcoUrl()).centerCrop().into(item_content);
        ImageView iv_sounds = helper.getView(R.id.iv_sounds);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the cover image.
        if (TextUtils.isEmpty(item.getVideoIcoUrl())) {
            item_content.setVisibility(View.GONE);
        }else {
            item_content.setVisibility(View.VISIBLE);
        }
        LinearLayout fl_music = helper.getView(R.id.fl_music);
        if(item.isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.icon_sounds_gif).into(iv_sounds);
        }else {
            Glide.with(mContext).clear(iv_sounds);
            iv_sounds.setImageResource(R.mipmap.icon_sounds_three);
        }
        helper.addOnClickListener(R.id.fl_music);
    }
}
