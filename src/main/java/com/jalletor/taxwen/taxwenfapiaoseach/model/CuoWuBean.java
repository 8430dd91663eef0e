/*
 * Holds a ctx string and a list of nested entries. Each entry carries an id, a name, descripts,
 * and integer price and discount figures for month, quarter and year, plus auto-prefixed price
 * variants. Every field is private and reached through a plain getter/setter pair with no
 * validation, defaults or computation, so any link between a price and its discount lives in
 * calling code.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.model;

import java.util.List;

public class CuoWuBean {
    private String ctx;
    /**
     * The setter stores the caller's list reference as is, and the getter hands back that same
     * reference, so adding to or clearing the returned list changes this bean; the field is null
     * until set, not an empty list.
     */
    private List<IncrementTypeListBean> incrementTypeList;

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public List<IncrementTypeListBean> getIncrementTypeList() {
        return incrementTypeList;
    }

    public void setIncrementTypeList(List<IncrementTypeListBean> incrementTypeList) {
        this.incrementTypeList = incrementTypeList;
    }

    /**
     * Static nested, so instances exist without an outer CuoWuBean; every int field reads 0 until
     * set, which cannot be told apart from an explicit zero, and the int types cannot hold
     * fractional amounts.
     */
    public static class IncrementTypeListBean {
        private int automonthprice;
        private int autoquarterprice;
        private int autoyearprice;
        private String descripts;
        private int id;
        /**
         * Each discount sits next to its price, but nothing here combines them: setting monthprice
         * 30 and monthdiscount 5 still leaves getMonthprice() returning 30.
         */
        private int monthdiscount;
        private int monthprice;
        private String name;
        private int quarterdiscount;
        private int quarterprice;
        private int yeardiscount;
        private int yearprice;

        public int getAutomonthprice() {
            return automonthprice;
        }

        public void setAutomonthprice(int automonthprice) {
            this.automonthprice = automonthprice;
        }

        public int getAutoquarterprice() {
            return autoquarterprice;
        }

        public void setAutoquarterprice(int autoquarterprice) {
            this.autoquarterprice = autoquarterprice;
        }

        public int getAutoyearprice() {
            return autoyearprice;
        }

        public void setAutoyearprice(int autoyearprice) {
            this.autoyearprice = autoyearprice;
        }

        public String getDescripts() {
            return descripts;
        }

        public void setDescripts(String descripts) {
            this.descripts = descripts;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMonthdiscount() {
            return monthdiscount;
        }

        public void setMonthdiscount(int monthdiscount) {
            this.monthdiscount = monthdiscount;
        }

        public int getMonthprice() {
            return monthprice;
        }

        public void setMonthprice(int monthprice) {
            this.monthprice = monthprice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuarterdiscount() {
            return quarterdiscount;
        }

        public void setQuarterdiscount(int quarterdiscount) {
            this.quarterdiscount = quarterdiscount;
        }

        public int getQuarterprice() {
            return quarterprice;
        }

        public void setQuarterprice(int quarterprice) {
            this.quarterprice = quarterprice;
        }

        public int getYeardiscount() {
            return yeardiscount;
        }

        public void setYeardiscount(int yeardiscount) {
            this.yeardiscount = yeardiscount;
        }

        public int getYearprice() {
            return yearprice;
        }

        public void setYearprice(int yearprice) {
            this.yearprice = yearprice;
        }
    }
}
