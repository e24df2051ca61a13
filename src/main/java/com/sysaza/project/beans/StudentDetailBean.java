/*
 * Holds one student's details: the outcome, a message, and a data block of studentName, idNo and
 * phone. All three are strings that stay null when the reply omits them.
 */
package com.sysaza.project.beans;

public class StudentDetailBean {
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
        private String studentName;
        private String idNo;
        private String phone;

        public String getStudentName() {
            return studentName;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getPhone() {
            return phone;
        }
    }
}
