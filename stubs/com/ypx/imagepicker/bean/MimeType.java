// Stand-in for YImagePicker (not served): the image kinds a pick may show, by file suffix.
package com.ypx.imagepicker.bean;

public enum MimeType {
    JPEG(".jpg", ".jpeg");

    private final String[] suffixes;

    MimeType(String... suffixes) {
        this.suffixes = suffixes;
    }

    public boolean matches(String fileName) {
        for (String suffix : suffixes) {
            if (fileName.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
