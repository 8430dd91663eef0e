/*
 * Holds t and ctx strings plus a nested ResultMapBean carrying orderStr and its own t, all plain
 * getter/setter fields with no checks; it has the same shape as PayResultAllBean minus
 * execute_time, totalMoney and rechargeId.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.model;

public class PayResultBean {
    private String t;
    /**
     * Null until set, so readers must null-check it before calling getOrderStr on it.
     */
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
        private String t;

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
    }
}
