package com.sysaza.project.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseFragment;
import com.bumptech.glide.Glide;

public class ImageFragment extends BaseFragment {
    ImageView iv;
    /**
     * This page's address, set before the view is created; if null or empty, nothing is loaded.
     */
    public String url;
    @Override
    protected void initFgBaseView(View view) {
        iv= view.findViewById(R.id.iv);
        if (!TextUtils.isEmpty(url)){
            Glide.with(this).load(url).into(iv);
        }
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_image;
    }
}
