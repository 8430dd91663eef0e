/*
 * Callback contract reporting int-tagged success or error, plus a hook that receives a list of
 * GouMaiJiLuBean.OrderListBean.ListBean entries.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.GouMaiJiLuBean;

import java.util.List;

public interface GouMaiView {

    public void onSuccess(int i);

    public void onError(int i);

    public void setGouMaiData(List<GouMaiJiLuBean.OrderListBean.ListBean> lists);
}
