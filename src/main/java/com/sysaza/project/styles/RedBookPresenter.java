/*
 * Glide loads each item's path into its view, sized to a square of the given size and
 * center-cropped.
 */
package com.sysaza.project.styles;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Draws the image picker's thumbnails.
 */
public class RedBookPresenter implements IPickerPresenter {
    @Override
    public void displayImage(ImageView view, ImageItem item, int size) {
        Glide.with(view).load(item.path).override(size).centerCrop().into(view);
    }
}
