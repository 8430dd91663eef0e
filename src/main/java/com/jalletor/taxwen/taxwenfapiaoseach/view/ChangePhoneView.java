/*
 * Callback contract through which an implementer is told of success or error, each tagged with an
 * int.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

public interface ChangePhoneView {

    public void onSuccess(int i);

    public void onError(int i);
}
