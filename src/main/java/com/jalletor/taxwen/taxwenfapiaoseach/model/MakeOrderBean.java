package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of order/newRecharge: code (200 when the order was made), msg and the new order's pid.
 */
public class MakeOrderBean {
    private int code;
    private String msg;
    private String pid;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPid() {
        return pid;
    }
}
