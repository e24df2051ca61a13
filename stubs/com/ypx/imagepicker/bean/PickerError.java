// Stand-in for YImagePicker (not served): why a pick ended without an image.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL, MEDIA_NOT_FOUND
}
