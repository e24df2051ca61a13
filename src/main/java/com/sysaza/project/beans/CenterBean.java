/*
 * Teacher profile reply: id, logo, name and number, three counters for published jobs, classes and
 * students, and a list of the teacher's classes. Each class entry gives its id, name and
 * authorizeCode. The counters are separate numbers from the server, and nothing here ties classNum
 * to the list's size.
 */
package com.sysaza.project.beans;

import java.util.List;

public class CenterBean {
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
        private String logo;
        private String teacherName;
        private String teacherNo;
        private int publishJobNum;
        private int classNum;
        private int studentNum;
        private List<TeacherClassInfoVoListBean> teacherClassInfoVoList;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherNo() {
            return teacherNo;
        }

        public int getPublishJobNum() {
            return publishJobNum;
        }

        public int getClassNum() {
            return classNum;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public List<TeacherClassInfoVoListBean> getTeacherClassInfoVoList() {
            return teacherClassInfoVoList;
        }

        public static class TeacherClassInfoVoListBean {
            /**
             * An int, like the class ids in ClassDetailBean, ClassListBean and AddClassBean.
             */
            private int classId;
            private String className;
            private String authorizeCode;

            public int getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getAuthorizeCode() {
                return authorizeCode;
            }
        }
    }
}
