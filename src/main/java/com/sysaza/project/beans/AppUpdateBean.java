/*
 * Update-check reply read by UpdateAct. success and msg decide between a toast and the result, and
 * isHigherVersion 1 opens the update dialog. updateMode 0 makes the dialog's last argument true.
 * versionDesc, appPackage and versionNo are passed to the dialog as given.
 */
package com.sysaza.project.beans;

public class AppUpdateBean {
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
        private int updateMode;
        private int isHigherVersion;
        private String versionDesc;
        private String appPackage;
        private String versionNo;

        public int getUpdateMode() {
            return updateMode;
        }

        public int getIsHigherVersion() {
            return isHigherVersion;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getVersionNo() {
            return versionNo;
        }
    }
}
