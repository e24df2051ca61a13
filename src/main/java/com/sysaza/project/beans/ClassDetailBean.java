/*
 * Class detail reply holding the class's id, gardenId, name, authorizeCode, type, student and
 * teacher counts and manageStatus. It also carries the course bound to the class and its pending
 * and ended tasks. ClassCourseBean gives the course id, name and logo with unit and course counts
 * and a status number. ClassTaskBean splits the tasks into willTaskList and endTaskList.
 */
package com.sysaza.project.beans;

import java.util.List;

public class ClassDetailBean {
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
        private int gardenId;
        private String className;
        private String authorizeCode;
        private int classType;
        private int studentNum;
        private int teacherNum;
        private boolean manageStatus;
        private ClassCourseBean classCourse;
        private ClassTaskBean classTask;

        public int getId() {
            return id;
        }

        public int getGardenId() {
            return gardenId;
        }

        public String getClassName() {
            return className;
        }

        public String getAuthorizeCode() {
            return authorizeCode;
        }

        public int getClassType() {
            return classType;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public int getTeacherNum() {
            return teacherNum;
        }

        public boolean isManageStatus() {
            return manageStatus;
        }

        public ClassCourseBean getClassCourse() {
            return classCourse;
        }

        public ClassTaskBean getClassTask() {
            return classTask;
        }

        public static class ClassCourseBean {
            /**
             * courseId is text while the class's own ids are int, so comparing them needs one side
             * converted.
             */
            private String courseId;
            private String courseName;
            private String logo;
            private int unitSum;
            private int courseSum;
            private int courseStatus;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getUnitSum() {
                return unitSum;
            }

            public int getCourseSum() {
                return courseSum;
            }

            public int getCourseStatus() {
                return courseStatus;
            }
        }

        public static class ClassTaskBean {
            /**
             * Both lists reuse HomeBean.DataBean.MyTask, so any change to that type changes how
             * these lists parse and what they hold.
             */
            private List<HomeBean.DataBean.MyTask> willTaskList;
            private List<HomeBean.DataBean.MyTask> endTaskList;

            public List<HomeBean.DataBean.MyTask> getWillTaskList() {
                return willTaskList;
            }

            public List<HomeBean.DataBean.MyTask> getEndTaskList() {
                return endTaskList;
            }
        }
    }
}
