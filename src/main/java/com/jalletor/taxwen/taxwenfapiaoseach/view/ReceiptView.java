/*
 * Callback contract reporting success or error, plus two list hooks: one for
 * InvoiceListBean.FplistBean.ListBean entries and one for SeachBean.ReceiptBean entries.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.InvoiceListBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.SeachBean;

import java.util.List;

public interface ReceiptView {

    public void onSuccess(int i);

    /**
     * Unlike the other view callbacks, the error hook here also carries a message string along
     * with the int.
     */
    public void onError(int i, String msg);

    public void setListdata(List<InvoiceListBean.FplistBean.ListBean> list);

    public void setSeachdatas(List<SeachBean.ReceiptBean> list);
}
