package com.jalletor.taxwen.taxwenfapiaoseach.bean;

/**
 * 会员价格卡片：价格单位为分
 */
public class VipPriceBean {
    private String titlename;
    private String id;
    private int price;
    private int youhuiprice;
    private int sort;
    private int status;
    private int type;

    public VipPriceBean(String titlename, String id, int price, int youhuiprice, int sort, int status, int type) {
        this.titlename = titlename;
        this.id = id;
        this.price = price;
        this.youhuiprice = youhuiprice;
        this.sort = sort;
        this.status = status;
        this.type = type;
    }

    public String getTitlename() {
        return titlename;
    }

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    /**
     * 首次购买优惠
     */
    public int getYouhuiprice() {
        return youhuiprice;
    }
}
