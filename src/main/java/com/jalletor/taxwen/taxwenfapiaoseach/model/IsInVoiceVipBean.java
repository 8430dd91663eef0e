package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of tools/receipt/limit: data.vip, 0 for a user without VIP and 1 for a VIP. data is
 * null when the answer has none.
 */
public class IsInVoiceVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 means no VIP; any other value is read as VIP by the screens.
         */
        private int vip;

        public int getVip() {
            return vip;
        }
    }
}
