package com.jalletor.taxwen.taxwenfapiaoseach.model;

import java.util.List;

/**
 * Answer of rechargeType/getRechargeType: the plans in rechargeList (month, quarter,
 * year). rechargeList is null when the answer has none.
 */
public class ReceiptVipTypeBean {
    private List<RechargeListBean> rechargeList;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    /**
     * One plan. Money is in fen (1/100 yuan): currentmoney for a one-off purchase,
     * autocurrentmoney for auto-renew, and firstpaydiscount off the auto-renew price for a
     * first-time buyer. type is 1 month, 2 quarter, 3 year.
     */
    public static class RechargeListBean {
        private int id;
        private int currentmoney;
        private int autocurrentmoney;
        private int firstpaydiscount;
        private int sort;
        private int status;
        private int type;

        public int getId() {
            return id;
        }

        public int getCurrentmoney() {
            return currentmoney;
        }

        public int getAutocurrentmoney() {
            return autocurrentmoney;
        }

        public int getFirstpaydiscount() {
            return firstpaydiscount;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
