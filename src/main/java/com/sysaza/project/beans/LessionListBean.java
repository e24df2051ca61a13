package com.sysaza.project.beans;

import java.util.List;

/**
 * Courses to choose from; show marks a course picked on screen and is not sent by the server.
 */
public class LessionListBean {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String courseName;
        private boolean show;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
