package com.jalletor.taxwen.taxwenfapiaoseach.model;

import java.util.List;

/**
 * Answer of order/list: one page of the user's orders in orderList. orderList is null when the request failed.
 */
public class GouMaiJiLuBean {
    private OrderListBean orderList;

    public OrderListBean getOrderList() {
        return orderList;
    }

    /**
     * One page of orders, newest first. The list is empty past the last page.
     */
    public static class OrderListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order. Amounts are in fen (1/100 yuan).
         */
        public static class ListBean {
            private String pid;
            private String name;
            private String createtime;
            private int rechargemoney;
            /**
             * 0 unpaid, 1 paid.
             */
            private int paystatus;
            /**
             * The payment channel's transaction number; empty while unpaid.
             */
            private String transitionid;
            /**
             * Payment channel: 1 WeChat, 2 Alipay, 0 none chosen yet.
             */
            private int type;

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getRechargemoney() {
                return rechargemoney;
            }

            public int getPaystatus() {
                return paystatus;
            }

            public String getTransitionid() {
                return transitionid;
            }

            public int getType() {
                return type;
            }
        }
    }
}
