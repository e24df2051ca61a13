/*
 * Holds a login reply: the outcome, a message, and a data block with a token, a phone, a teacher
 * type and two status codes. Gson fills these private fields by name.
 */
package com.sysaza.project.beans;

public class OnKeyBean {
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

    /**
     * The same fields as SmsLoginBean's data block, plus phone. Int codes default to 0 when their
     * key is absent.
     */
    public static class DataBean {
        private String token;
        private String phone;
        private int teacherType;
        private int authorizeStatus;
        private int accountType;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public int getAuthorizeStatus() {
            return authorizeStatus;
        }

        public int getAccountType() {
            return accountType;
        }
    }
}
