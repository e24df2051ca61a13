/*
 * Reply carrying storage access details: an access key id and secret, a security token and a
 * bucket name, wrapped with a success flag. Unlike the other replies it has no message field, so a
 * failure carries no text.
 */
package com.sysaza.project.beans;

public class AliOSSBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucketName;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }
    }
}
