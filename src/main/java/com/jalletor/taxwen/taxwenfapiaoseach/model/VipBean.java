package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * A user's VIP state: vip 0 for none and 1 for VIP, endtime the plan's last day as text (null
 * without a plan). MyPresenter keeps a field of this type; no request fills it.
 */
public class VipBean {
    private int vip;
    private String endtime;

    public int getVip() {
        return vip;
    }

    public String getEndtime() {
        return endtime;
    }
}
