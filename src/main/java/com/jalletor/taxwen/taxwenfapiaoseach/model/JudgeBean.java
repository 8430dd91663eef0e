package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of order/judgeVip. isVip tells whether a paid plan is running now; isPay whether the
 * user ever paid an order (false means a first-time buyer). rechargeOrder is the paid order that
 * runs longest and is null when there is none.
 */
public class JudgeBean {
    private boolean isVip;
    private boolean isPay;
    private RechargeOrderBean rechargeOrder;

    public boolean isIsVip() {
        return isVip;
    }

    public boolean isIsPay() {
        return isPay;
    }

    public RechargeOrderBean getRechargeOrder() {
        return rechargeOrder;
    }

    public static class RechargeOrderBean {
        /**
         * Last day of the plan as text, for example "2025-03-31".
         */
        private String endtime;

        public String getEndtime() {
            return endtime;
        }
    }
}
