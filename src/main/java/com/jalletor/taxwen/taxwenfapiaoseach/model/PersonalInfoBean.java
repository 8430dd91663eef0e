package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of user/login: the logged-in user in data. data is null when the login failed.
 */
public class PersonalInfoBean {
    private DataBean data;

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
