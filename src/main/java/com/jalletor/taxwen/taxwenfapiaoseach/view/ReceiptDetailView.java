/*
 * Callback contract reporting int-tagged success or error and handing over a ReceiptDetailBean
 * through setdata.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptDetailBean;

public interface ReceiptDetailView {

    public void onSuccess(int i);

    public void onError(int i);

    public void setdata(ReceiptDetailBean data);
}
