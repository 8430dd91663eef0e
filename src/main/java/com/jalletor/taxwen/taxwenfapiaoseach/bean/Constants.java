/*
 * Defines action-name string constants for refreshing the home pages and list screens and for
 * WeChat pay cancel and success outcomes. Each one is a fixed private prefix plus its own suffix,
 * so all of them share one namespace.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.bean;

public class Constants {

    /**
     * This literal is the one source of every prefix, so editing it changes all the action strings
     * at once.
     */
    private static final String PACKAGE_NAME = "com.jalletor.taxwen.taxwenjingxuan";

    ///更新首页四个页面
    public static final String ACTION_UPDATE_HOMEONE = PACKAGE_NAME + ".update_homeone";
    public static final String ACTION_UPDATE_HOMETWO = PACKAGE_NAME + ".update_hometwo";
    public static final String ACTION_UPDATE_HOMETHREE = PACKAGE_NAME + ".update_homethree";
    public static final String ACTION_UPDATE_HOMEFOUR = PACKAGE_NAME + ".update_homefour";
    public static final String ACTION_UPDATE_INFORMATION = PACKAGE_NAME + ".update_information";
    public static final String ACTION_UPDATE_ZIXUNLIST = PACKAGE_NAME + ".update_zixunlist";

    /**
     * 微信支付取消
     */
    public static final String ACTION_WEIXINPAY_CANCLE = PACKAGE_NAME + ".action.weixinpay.cancle";
    /**
     * 微信支付成功
     */
    public static final String ACTION_WEIXINPAY_SUCCRESS = PACKAGE_NAME + ".action.weixinpay.succress";

}
