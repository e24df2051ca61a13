/*
 * Holds a list reply of students, each with an int id, a name and a phone. Gson maps the data
 * array to a List, which is null, not empty, when the reply has no data key.
 */
package com.sysaza.project.beans;

import java.util.List;

public class StudentListBean {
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
        private String studentName;
        private String phone;

        public int getId() {
            return id;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
