/*
 * Callback contract with int-tagged success and error hooks only.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

public interface UnBindPhoneView {

    public void onSuccess(int i);

    public void onError(int i);
}
