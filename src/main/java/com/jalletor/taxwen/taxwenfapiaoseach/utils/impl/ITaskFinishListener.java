/*
 * Two-method callback: onSuccess gets a String and an Object, onFail gets two Strings.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.utils.impl;

public interface ITaskFinishListener {

     public void 	onSuccess(String url,Object object);
     public void onFail(String msg,String parmeter);
}
