// Stand-in for YImagePicker (not served): the app's part of the picker, which draws the thumbnails.
package com.ypx.imagepicker.presenter;

import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    void displayImage(ImageView view, ImageItem item, int size);
}
