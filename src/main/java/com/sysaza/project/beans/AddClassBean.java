/*
 * Reply to creating a class, carrying a success flag, a message, and the new class's id and name.
 * Fields are only read here; their values come from parsing the reply.
 */
package com.sysaza.project.beans;

public class AddClassBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String className;

        public int getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }
    }
}
