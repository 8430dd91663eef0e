/*
 * Callback contract whose implementer is handed a set of results besides int-tagged success and
 * error. These cover VIP status, recharge types, WeChat pay data, payment results, a CuoWuBean, an
 * order bean and a JudgeBean. Each result arrives through its own method, so an implementer can
 * react to each one on its own.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.CuoWuBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.MakeOrderBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultAllBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptVipTypeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.WeiXinBean;

import java.util.List;

public interface MyView {

    public void onSuccess(int i);

    public void onError(int i);

    public void setisvip(IsInVoiceVipBean data);

    /**
     * Receives only the RechargeListBean entries nested inside ReceiptVipTypeBean, not the
     * enclosing bean.
     */
    public void getVipType(List<ReceiptVipTypeBean.RechargeListBean> listBeans);

    public void getWeixinPay(WeiXinBean data);

    /**
     * PayResultBean and PayResultAllBean come through separate methods, getToPay and getToPayAll,
     * so an implementer can tell the two results apart.
     */
    public void getToPay(PayResultBean data);

    public void getToPayAll(PayResultAllBean data);

    public void getTipPrice(CuoWuBean data);

    public void getOrderPid(MakeOrderBean data);

    /**
     * Shares the JudgeBean type with LoginView.setisvip but is delivered under its own method name
     * here.
     */
    public void isFrist(JudgeBean data);
}
