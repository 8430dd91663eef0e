/*
 * Callback contract reporting int-tagged success or error, plus a hook that receives an
 * IsInVoiceVipBean.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;

public interface FristView {

    public void onSuccess(int i);

    public void onError(int i);

    public void setisvip(IsInVoiceVipBean data);
}
