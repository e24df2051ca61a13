/*
 * Holds a list reply of teachers, each with a teacher id, a class id, a name and a phone. Gson
 * maps the data array to a List that is null when the key is absent.
 */
package com.sysaza.project.beans;

import java.util.List;

public class TeacherListBean {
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
        private int teacherId;
        private int classId;
        private String teacherName;
        private String phone;

        public int getTeacherId() {
            return teacherId;
        }

        public int getClassId() {
            return classId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
