/*
 * Holds the reply describing a school: the outcome, a message, and the school's id, garden name
 * and logo. If the reply has no data object, getData returns null.
 */
package com.sysaza.project.beans;

public class JoinSchoolDetailBean {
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
        private String gardenName;
        private String logo;

        public int getId() {
            return id;
        }

        public String getGardenName() {
            return gardenName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
