package com.sysaza.project.beans;

/**
 * Reply to an image upload; data is the stored image's address.
 */
public class UpdateUserImageBean {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
