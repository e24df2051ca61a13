/*
 * Holds one parsed reply for the home screen: an outcome flag, a message, and a data block about
 * the garden, the account, banner pages, the teacher's tasks and the garden's classes. The fields
 * have getters only, so they are filled by reflection, as Gson does when Controller2 parses a
 * reply into a class. Gson matches each field to the JSON key of the same name. A key missing from
 * the reply leaves null, 0 or false. The nested classes mirror the nested JSON objects and arrays.
 */
package com.sysaza.project.beans;

import java.util.List;

public class HomeBean {
    /**
     * Renaming any field here stops the JSON key of the old name from being read, since Gson maps
     * by the exact field name.
     */
    private boolean success;
    private String msg;
    /**
     * Null when the reply carries no data object, and then none of the getters below can be
     * reached.
     */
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
        private String gardenName;
        private String logo;
        /**
         * DevelopFragment opens the page stored in preferences under the key teacherDevelopUrl,
         * which is this field's name.
         */
        private String teacherDevelopUrl;
        /**
         * These are raw int codes from the server. An absent key also yields 0, so 0 cannot tell a
         * missing value from one that was sent.
         */
        private int authorizeStatus;
        private int accountType;
        /**
         * Each list is null, not empty, when its key is absent, so iterating one needs a null
         * check first.
         */
        private List<AppBannerPageVOListBean> appBannerPageVOList;
        private List<MyTask> myTaskList;
        private List<GardenClassInfoVoListBean> gardenClassInfoVoList;

        public String getGardenName() {
            return gardenName;
        }

        public String getLogo() {
            return logo;
        }

        public String getTeacherDevelopUrl() {
            return teacherDevelopUrl;
        }

        public int getAuthorizeStatus() {
            return authorizeStatus;
        }

        public int getAccountType() {
            return accountType;
        }

        public List<AppBannerPageVOListBean> getAppBannerPageVOList() {
            return appBannerPageVOList;
        }

        public List<MyTask> getMyTaskList() {
            return myTaskList;
        }

        public List<GardenClassInfoVoListBean> getGardenClassInfoVoList() {
            return gardenClassInfoVoList;
        }

        public static class AppBannerPageVOListBean {
            private String bannerUrl;
            private String url;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One entry of the task list. Its status and type are text here, while TaskDetailBean
         * holds taskStatus as an int, so the two cannot be compared without a conversion.
         */
        public static class MyTask {
            private int taskId;
            private String taskType;
            private String taskTypeName;
            private String taskStatus;
            private String className;
            private String teacherName;
            /**
             * Dates stay as the server's strings, and nothing here parses them. expireDay below is
             * the only day value held as an int.
             */
            private String publishDate;
            private String effectiveDay;
            private int expireDay;
            private String courseUnitName;
            private String courseDetailName;
            private String taskSchedule;
            private String logo;

            public int getTaskId() {
                return taskId;
            }

            public String getTaskType() {
                return taskType;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getClassName() {
                return className;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public String getEffectiveDay() {
                return effectiveDay;
            }

            public int getExpireDay() {
                return expireDay;
            }

            public String getCourseUnitName() {
                return courseUnitName;
            }

            public String getCourseDetailName() {
                return courseDetailName;
            }

            public String getTaskSchedule() {
                return taskSchedule;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * One class of the garden. The student and task counts and the unit and course totals are
         * all ints that become 0 when absent.
         */
        public static class GardenClassInfoVoListBean {
            private int classId;
            private String className;
            private int studentNum;
            private int taskNum;
            private int courseStatus;
            private String courseName;
            private String logo;
            private int unitSum;
            private int courseSum;

            public int getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public int getTaskNum() {
                return taskNum;
            }

            public int getCourseStatus() {
                return courseStatus;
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
        }
    }
}
