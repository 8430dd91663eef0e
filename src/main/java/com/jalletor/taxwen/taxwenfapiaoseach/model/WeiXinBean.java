package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of appPay/appWeiXinPay: in resultMap the fields of a WeChat app payment
 * request. resultMap is null when the request failed.
 */
public class WeiXinBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    /**
     * Passed unchanged into the payment request; timestamp is seconds since 1970 as text.
     */
    public static class ResultMapBean {
        private String noncestr;
        private String prepayid;
        private String timestamp;
        private String sign;

        public String getNoncestr() {
            return noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
