package com.sysaza.project.beans;

/**
 * Reply to a class upgrade; data is the upgraded class's id.
 */
public class UpClassBean {
    private boolean success;
    private String msg;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
