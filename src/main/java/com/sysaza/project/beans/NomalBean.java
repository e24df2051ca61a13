package com.sysaza.project.beans;

/**
 * Reply that carries only the outcome and its message.
 */
public class NomalBean {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
