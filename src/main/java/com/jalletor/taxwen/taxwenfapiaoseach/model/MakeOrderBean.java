package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of order/newRecharge: the new order's pid.
 */
public class MakeOrderBean {
    private String pid;

    public String getPid() {
        return pid;
    }
}
