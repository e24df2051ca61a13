/*
 * Holds the reply to joining a school: the outcome, a message, and a data block with a token and
 * two account status codes, all filled by Gson through the field names.
 */
package com.sysaza.project.beans;

public class JoinSchoolBean {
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
        private String token;
        private int authorizeStatus;
        private int accountType;

        public String getToken() {
            return token;
        }

        public int getAuthorizeStatus() {
            return authorizeStatus;
        }

        public int getAccountType() {
            return accountType;
        }
    }
}
