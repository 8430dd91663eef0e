/*
 * Callback contract reporting int-tagged success or error, with two separate setters: one receives
 * a JudgeBean and the other a PersonalInfoBean.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PersonalInfoBean;

public interface LoginView {

    public void onSuccess(int i);

    public void onError(int i);

    public void setisvip(JudgeBean data);

    public void setdata(PersonalInfoBean data);
}
