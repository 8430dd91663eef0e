package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of user/login: the status pair ("status", 200 on success) and the logged-in user in
 * data. data is null when the login failed.
 */
public class PersonalInfoBean {
    private int status;
    private String statusMessage;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Numeric user id; the screens store it as text.
         */
        private long userid;
        private String username;

        public long getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }
    }
}
