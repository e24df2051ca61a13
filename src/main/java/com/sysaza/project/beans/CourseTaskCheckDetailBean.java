/*
 * Reply to a course-task check: a boolean checkFlag and a list of unfinished courses. Each
 * unfinished course is named by its unit name and detail name and carries a cocosFlag. cocosFlag
 * is a String, not a boolean, so it must be compared as text.
 */
package com.sysaza.project.beans;

import java.util.List;

public class CourseTaskCheckDetailBean {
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
        private boolean checkFlag;
        /**
         * Separate from checkFlag; nothing here ties an empty list to the flag's value.
         */
        private List<CourseNotFinishListBean> courseNotFinishList;

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public List<CourseNotFinishListBean> getCourseNotFinishList() {
            return courseNotFinishList;
        }

        public static class CourseNotFinishListBean {
            private String cocosFlag;
            private String courseUnitName;
            private String courseDetailName;

            public String getCocosFlag() {
                return cocosFlag;
            }

            public String getCourseUnitName() {
                return courseUnitName;
            }

            public String getCourseDetailName() {
                return courseDetailName;
            }
        }
    }
}
