/*
 * Holds a payment result as t and ctx strings plus a nested ResultMapBean whose fields are
 * orderStr, t, execute_time, totalMoney and rechargeId. All of these are strings read and written
 * through plain accessors with no checks. Its ResultMapBean is a distinct class from
 * PayResultBean.ResultMapBean, despite the shared simple name and two shared fields, so code using
 * both must qualify the name.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.model;

public class PayResultAllBean {

    private String t;
    private ResultMapBean resultMap;
    private String ctx;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public static class ResultMapBean {
        private String orderStr;
        /**
         * This t is independent of the outer PayResultAllBean.t; setting one leaves the other
         * unchanged.
         */
        private String t;
        private String execute_time;
        /**
         * totalMoney is a String, so it must be parsed before any arithmetic or numeric
         * comparison.
         */
        private String totalMoney;
        private String rechargeId;

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getExecute_time() {
            return execute_time;
        }

        public void setExecute_time(String execute_time) {
            this.execute_time = execute_time;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getRechargeId() {
            return rechargeId;
        }

        public void setRechargeId(String rechargeId) {
            this.rechargeId = rechargeId;
        }
    }
}
