/*
 * Holds a result with t and ctx strings plus a list of ReceiptBean records. Each record is a flat
 * set of item fields read and written through getter/setter pairs. The outer bean only holds the
 * list reference: nothing filters, sorts or validates the records, and every field is null or 0
 * until set. ReceiptBean has the same fields as InvoiceListBean.ListBean minus fpcc, tempcolumn
 * and temprownumber, yet it is a separate class, so moving data between them means copying field
 * by field.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.model;

import java.util.List;

public class SeachBean {
    private String t;
    private String ctx;
    /**
     * The list is stored and returned by reference, so changes a caller makes through getReceipt
     * affect this bean; it is null until set, so guard against null before iterating.
     */
    private List<ReceiptBean> receipt;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public List<ReceiptBean> getReceipt() {
        return receipt;
    }

    public void setReceipt(List<ReceiptBean> receipt) {
        this.receipt = receipt;
    }

    /**
     * Static nested, so it can be created without a SeachBean; it has only the implicit no-arg
     * constructor, so every field starts as null or 0 until a setter runs.
     */
    public static class ReceiptBean {
        private int bscan;
        private int checkcount;
        /**
         * Object-typed fields return whatever was set, with no conversion; check the runtime type
         * before casting.
         */
        private Object company_id;
        private String create_time;
        /**
         * deleted is a plain int held as set; nothing here skips or filters records by its value.
         */
        private int deleted;
        private int id;
        private Object increment;
        private Object invoice_company_id;
        private Object invoice_email_id;
        private Object invoice_reimburse_time;
        private Object invoice_reimbursed;
        private String receipt_check;
        private Object receipt_check_desc;
        /**
         * receipt_check_status and receipt_check are independent fields; setting one does not
         * update the other.
         */
        private int receipt_check_status;
        /**
         * Time and date strings are neither parsed nor format-checked here.
         */
        private String receipt_check_time;
        private String receipt_code;
        private String receipt_date;
        private String receipt_gfmc;
        /**
         * receipt_money is a String, so summing "12.50" and "7.50" needs parsing first; joining
         * them with + would give "12.507.50".
         */
        private String receipt_money;
        private String receipt_number;
        private int receipt_open;
        private String receipt_type;
        private int receipt_way;
        private String receipt_xfmc;
        /**
         * userid is a long while id is an int, so only userid can hold values above 2147483647.
         */
        private long userid;

        public int getBscan() {
            return bscan;
        }

        public void setBscan(int bscan) {
            this.bscan = bscan;
        }

        public int getCheckcount() {
            return checkcount;
        }

        public void setCheckcount(int checkcount) {
            this.checkcount = checkcount;
        }

        public Object getCompany_id() {
            return company_id;
        }

        public void setCompany_id(Object company_id) {
            this.company_id = company_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getIncrement() {
            return increment;
        }

        public void setIncrement(Object increment) {
            this.increment = increment;
        }

        public Object getInvoice_company_id() {
            return invoice_company_id;
        }

        public void setInvoice_company_id(Object invoice_company_id) {
            this.invoice_company_id = invoice_company_id;
        }

        public Object getInvoice_email_id() {
            return invoice_email_id;
        }

        public void setInvoice_email_id(Object invoice_email_id) {
            this.invoice_email_id = invoice_email_id;
        }

        public Object getInvoice_reimburse_time() {
            return invoice_reimburse_time;
        }

        public void setInvoice_reimburse_time(Object invoice_reimburse_time) {
            this.invoice_reimburse_time = invoice_reimburse_time;
        }

        public Object getInvoice_reimbursed() {
            return invoice_reimbursed;
        }

        public void setInvoice_reimbursed(Object invoice_reimbursed) {
            this.invoice_reimbursed = invoice_reimbursed;
        }

        public String getReceipt_check() {
            return receipt_check;
        }

        public void setReceipt_check(String receipt_check) {
            this.receipt_check = receipt_check;
        }

        public Object getReceipt_check_desc() {
            return receipt_check_desc;
        }

        public void setReceipt_check_desc(Object receipt_check_desc) {
            this.receipt_check_desc = receipt_check_desc;
        }

        public int getReceipt_check_status() {
            return receipt_check_status;
        }

        public void setReceipt_check_status(int receipt_check_status) {
            this.receipt_check_status = receipt_check_status;
        }

        public String getReceipt_check_time() {
            return receipt_check_time;
        }

        public void setReceipt_check_time(String receipt_check_time) {
            this.receipt_check_time = receipt_check_time;
        }

        public String getReceipt_code() {
            return receipt_code;
        }

        public void setReceipt_code(String receipt_code) {
            this.receipt_code = receipt_code;
        }

        public String getReceipt_date() {
            return receipt_date;
        }

        public void setReceipt_date(String receipt_date) {
            this.receipt_date = receipt_date;
        }

        public String getReceipt_gfmc() {
            return receipt_gfmc;
        }

        public void setReceipt_gfmc(String receipt_gfmc) {
            this.receipt_gfmc = receipt_gfmc;
        }

        public String getReceipt_money() {
            return receipt_money;
        }

        public void setReceipt_money(String receipt_money) {
            this.receipt_money = receipt_money;
        }

        public String getReceipt_number() {
            return receipt_number;
        }

        public void setReceipt_number(String receipt_number) {
            this.receipt_number = receipt_number;
        }

        /**
         * receipt_open, receipt_way and bscan are ints that read 0 when unset, indistinguishable
         * from an explicit 0.
         */
        public int getReceipt_open() {
            return receipt_open;
        }

        public void setReceipt_open(int receipt_open) {
            this.receipt_open = receipt_open;
        }

        public String getReceipt_type() {
            return receipt_type;
        }

        public void setReceipt_type(String receipt_type) {
            this.receipt_type = receipt_type;
        }

        public int getReceipt_way() {
            return receipt_way;
        }

        public void setReceipt_way(int receipt_way) {
            this.receipt_way = receipt_way;
        }

        public String getReceipt_xfmc() {
            return receipt_xfmc;
        }

        public void setReceipt_xfmc(String receipt_xfmc) {
            this.receipt_xfmc = receipt_xfmc;
        }

        public long getUserid() {
            return userid;
        }

        /**
         * Setters assign without checks, so a zero or negative userid is stored exactly as given.
         */
        public void setUserid(long userid) {
            this.userid = userid;
        }
    }
}
