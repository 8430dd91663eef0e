/*
 * Models one paged result. The top level holds t and ctx strings and an FplistBean; the FplistBean
 * holds page counters, first/last flags and a list of ListBean rows; each row is a flat record of
 * an item's fields. No logic runs between the types: the outer bean references the page, the page
 * references the row list, and each level is filled and read on its own through getter/setter
 * pairs. No field is checked or derived, so a reader walking down to the rows must null-check
 * fplist and list first.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.model;

import java.util.List;

public class InvoiceListBean {

    /**
     * Null until setFplist is called; getFplist returns the stored object itself, so edits made
     * through it change this bean's page.
     */
    private FplistBean fplist;
    /**
     * t and ctx are plain strings that nothing in this class reads or checks.
     */
    private String t;
    private String ctx;

    public FplistBean getFplist() {
        return fplist;
    }

    public void setFplist(FplistBean fplist) {
        this.fplist = fplist;
    }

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

    /**
     * The paging numbers and flags are independent fields with no cross-checks: setting pageNumber
     * 3 and totalPage 3 leaves lastPage false unless setLastPage(true) is also called, and
     * totalRow is never compared with the list size.
     */
    public static class FplistBean {
        /**
         * The boolean getters use the is-prefix (isFirstPage, isLastPage), so under JavaBeans
         * naming the properties are firstPage and lastPage.
         */
        private boolean firstPage;
        private boolean lastPage;
        private int pageNumber;
        private int pageSize;
        private int totalPage;
        private int totalRow;
        /**
         * Stored and returned by reference with no copy, and null until set; code iterating it
         * should guard against null as well as an empty list.
         */
        private List<ListBean> list;

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        /**
         * Returns the flag exactly as it was set, not a comparison of pageNumber with totalPage.
         */
        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Flat row record. Its fields overlap SeachBean.ReceiptBean's, but it is a separate type
         * with three extra fields (fpcc, tempcolumn, temprownumber), so a change to one class does
         * not reach the other.
         */
        public static class ListBean {
            private int bscan;
            private int checkcount;
            /**
             * Object-typed fields have no useful static type; a reader must check the runtime type
             * with instanceof before casting, and they are null until set.
             */
            private Object company_id;
            /**
             * Times and dates are plain strings with no format check or parsing here; compare or
             * sort them only after the caller parses them.
             */
            private String create_time;
            /**
             * int flags and counters such as deleted, checkcount and receipt_open read 0 when
             * never set, which cannot be told apart from an explicit 0.
             */
            private int deleted;
            private String fpcc;
            private int id;
            private Object increment;
            private Object invoice_company_id;
            private Object invoice_email_id;
            private Object invoice_reimburse_time;
            private Object invoice_reimbursed;
            private String receipt_check;
            private Object receipt_check_desc;
            private int receipt_check_status;
            private String receipt_check_time;
            private String receipt_code;
            private String receipt_date;
            private String receipt_gfmc;
            /**
             * The amount is kept as a String, so summing or comparing amounts needs parsing first,
             * and a malformed value only fails at that point.
             */
            private String receipt_money;
            private String receipt_number;
            private int receipt_open;
            private String receipt_type;
            private int receipt_way;
            private String receipt_xfmc;
            private int tempcolumn;
            private int temprownumber;
            /**
             * userid is a long while id is an int, so a value above 2147483647 fits in userid but
             * not in id.
             */
            private long userid;

            public Object getInvoice_email_id() {
                return invoice_email_id;
            }

            public void setInvoice_email_id(Object invoice_email_id) {
                this.invoice_email_id = invoice_email_id;
            }

            public int getReceipt_open() {
                return receipt_open;
            }

            public void setReceipt_open(int receipt_open) {
                this.receipt_open = receipt_open;
            }

            public String getReceipt_check() {
                return receipt_check;
            }

            public void setReceipt_check(String receipt_check) {
                this.receipt_check = receipt_check;
            }

            public int getBscan() {
                return bscan;
            }

            public void setBscan(int bscan) {
                this.bscan = bscan;
            }

            public Object getIncrement() {
                return increment;
            }

            public void setIncrement(Object increment) {
                this.increment = increment;
            }

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public int getReceipt_way() {
                return receipt_way;
            }

            public void setReceipt_way(int receipt_way) {
                this.receipt_way = receipt_way;
            }

            public String getReceipt_type() {
                return receipt_type;
            }

            public void setReceipt_type(String receipt_type) {
                this.receipt_type = receipt_type;
            }

            public int getCheckcount() {
                return checkcount;
            }

            public void setCheckcount(int checkcount) {
                this.checkcount = checkcount;
            }

            public String getFpcc() {
                return fpcc;
            }

            public void setFpcc(String fpcc) {
                this.fpcc = fpcc;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getReceipt_xfmc() {
                return receipt_xfmc;
            }

            public void setReceipt_xfmc(String receipt_xfmc) {
                this.receipt_xfmc = receipt_xfmc;
            }

            public Object getInvoice_reimbursed() {
                return invoice_reimbursed;
            }

            public void setInvoice_reimbursed(Object invoice_reimbursed) {
                this.invoice_reimbursed = invoice_reimbursed;
            }

            public int getReceipt_check_status() {
                return receipt_check_status;
            }

            public void setReceipt_check_status(int receipt_check_status) {
                this.receipt_check_status = receipt_check_status;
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

            public String getReceipt_money() {
                return receipt_money;
            }

            public void setReceipt_money(String receipt_money) {
                this.receipt_money = receipt_money;
            }

            public Object getInvoice_company_id() {
                return invoice_company_id;
            }

            public void setInvoice_company_id(Object invoice_company_id) {
                this.invoice_company_id = invoice_company_id;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getReceipt_gfmc() {
                return receipt_gfmc;
            }

            public void setReceipt_gfmc(String receipt_gfmc) {
                this.receipt_gfmc = receipt_gfmc;
            }

            public String getReceipt_number() {
                return receipt_number;
            }

            public void setReceipt_number(String receipt_number) {
                this.receipt_number = receipt_number;
            }

            public int getTempcolumn() {
                return tempcolumn;
            }

            public void setTempcolumn(int tempcolumn) {
                this.tempcolumn = tempcolumn;
            }

            public String getReceipt_date() {
                return receipt_date;
            }

            public void setReceipt_date(String receipt_date) {
                this.receipt_date = receipt_date;
            }

            public String getReceipt_code() {
                return receipt_code;
            }

            public void setReceipt_code(String receipt_code) {
                this.receipt_code = receipt_code;
            }

            public Object getInvoice_reimburse_time() {
                return invoice_reimburse_time;
            }

            public void setInvoice_reimburse_time(Object invoice_reimburse_time) {
                this.invoice_reimburse_time = invoice_reimburse_time;
            }

            public String getReceipt_check_time() {
                return receipt_check_time;
            }

            public void setReceipt_check_time(String receipt_check_time) {
                this.receipt_check_time = receipt_check_time;
            }

            public int getTemprownumber() {
                return temprownumber;
            }

            public void setTemprownumber(int temprownumber) {
                this.temprownumber = temprownumber;
            }

            /**
             * Like the other Object fields, receipt_check_desc hands back whatever object was set,
             * with no conversion.
             */
            public Object getReceipt_check_desc() {
                return receipt_check_desc;
            }

            public void setReceipt_check_desc(Object receipt_check_desc) {
                this.receipt_check_desc = receipt_check_desc;
            }
        }
    }
}
