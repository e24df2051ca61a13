/*
 * Gives the banner image views with rounded corners and fills them with Glide, center-cropped.
 */
package com.sysaza.project.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages with rounded corners.
 */
public class CustomRoundedImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide takes path as any supported model, such as a URL string or a resource.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        // The radius is in pixels, so 8 is scaled by density. At density 3 this gives 24px.
        imageView.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return imageView;
    }
}
