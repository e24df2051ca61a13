/*
 * Holds the reply for one task: the outcome, a message, and a data block that joins the task's own
 * ids to its class, course names, dates, teacher and completion figures. Gson fills every field by
 * name, leaving null or 0 where a key is absent. Ids and counts are ints, while names, dates and
 * the rate are strings kept exactly as sent.
 */
package com.sysaza.project.beans;

public class TaskDetailBean {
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
        private int taskId;
        /**
         * A second id beside taskId. TaskPreviewBean's data block also carries a platformTaskId.
         */
        private int platformTaskId;
        private int classId;
        private String className;
        private String taskName;
        private String taskTypeName;
        /**
         * An int here, where HomeBean's task entries hold taskStatus as a string.
         */
        private int taskStatus;
        private String courseUnitName;
        private String courseDetailName;
        private String logo;
        /**
         * taskDay, effectiveDay and publishDate are unparsed strings. expireDay is the only day
         * value held as a number.
         */
        private String taskDay;
        private String effectiveDay;
        private String publishDate;
        private int expireDay;
        private String teacherName;
        /**
         * The two counts arrive as ints and default to 0, so a missing key looks the same as zero
         * students.
         */
        private int studentFinishNum;
        private int studentNotFinishNum;
        /**
         * Shown exactly as sent. Nothing here derives it from the two counts above.
         */
        private String studentFinishRate;

        public int getTaskId() {
            return taskId;
        }

        public int getPlatformTaskId() {
            return platformTaskId;
        }

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public String getCourseUnitName() {
            return courseUnitName;
        }

        public String getCourseDetailName() {
            return courseDetailName;
        }

        public String getLogo() {
            return logo;
        }

        public String getTaskDay() {
            return taskDay;
        }

        public String getEffectiveDay() {
            return effectiveDay;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getStudentFinishNum() {
            return studentFinishNum;
        }

        public int getStudentNotFinishNum() {
            return studentNotFinishNum;
        }

        public String getStudentFinishRate() {
            return studentFinishRate;
        }
    }
}
