package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * Answer of findInvDetail: the invoice in fpinfo. fpinfo is null
 * when no invoice was found.
 */
public class ReceiptDetailBean {
    private FpinfoBean fpinfo;

    public FpinfoBean getFpinfo() {
        return fpinfo;
    }

    public static class FpinfoBean {
        /**
         * Check status 0 to 4, the same values as receipt_check_status in the list beans.
         */
        private int check_status;
        private DataBean data;

        public int getCheck_status() {
            return check_status;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The invoice's printed fields, all as text: fpcc type name, fpdm code, fphm number, kprq
         * date, je amount, se tax, jshjdx total with tax, gfmc buyer, xfmc seller. Fields with no
         * data are empty strings.
         */
        public static class DataBean {
            private String fpcc;
            private String fpdm;
            private String fphm;
            private String kprq;
            private String je;
            private String se;
            private String jshjdx;
            private String gfmc;
            private String xfmc;

            public String getFpcc() {
                return fpcc;
            }

            public String getFpdm() {
                return fpdm;
            }

            public String getFphm() {
                return fphm;
            }

            public String getKprq() {
                return kprq;
            }

            public String getJe() {
                return je;
            }

            public String getSe() {
                return se;
            }

            public String getJshjdx() {
                return jshjdx;
            }

            public String getGfmc() {
                return gfmc;
            }

            public String getXfmc() {
                return xfmc;
            }
        }
    }
}
