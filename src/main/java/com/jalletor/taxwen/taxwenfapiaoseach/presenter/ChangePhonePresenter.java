/*
 * Drives the phone-number change screen by posting four form requests to the user service and
 * reporting each result to the ChangePhoneView as an int code. The codes are 0 for the old-phone
 * code request, 1 for checking the old phone with its code, 2 for the new-phone code request and 3
 * for the final update, with 4 as an extra error code on that last step. Every request carries the
 * same signing headers, read from EXTRA's static fields at the moment the request is built. Each
 * method stands alone and the presenter keeps no progress between calls, so the order of the steps
 * is up to the caller. The callbacks override only onSuccess, so the view hears nothing from here
 * when a request fails outright.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ChangePhoneView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneView> {

    /**
     * The view that receives every result code; it is set once in the constructor and used from
     * the response callbacks.
     */
    public ChangePhoneView mchangePhoneView;

    public ChangePhonePresenter(ChangePhoneView view) {
        mchangePhoneView = view;
    }


    /**
     * Posts userid with type "0". Status "200" gives onSuccess(0), and anything else gives
     * onError(0), including a missing status that optString turns into "".
     */
    public void getData(String userid) {
        // tag(this) groups the request under this presenter so OkGo can cancel it by that tag; the
        // sign value is lowercased before sending.
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/checkOldPhoneCode")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("userid", userid)
                .params("type", "0")
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    Log.d("ChangePhonePresenter", response.body());
                    String status = obj.optString("status");
                    // optString also turns a numeric status into text, so a JSON 200 and a string
                    // "200" both match here.
                    if ("200".equals(status)) {
                        mchangePhoneView.onSuccess(0);
                    } else {
                        mchangePhoneView.onError(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mchangePhoneView.onError(0);
                }
            }
        });
    }


    /**
     * Posts userid, the old phone and the code the user typed, and reports result code 1 on both
     * the success and the error side.
     */
    public void YzpCode(String userid, String old_phone, String old_phone_code) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/checkOldPhone")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("userid", userid)
                .params("phone", old_phone)
                .params("code", old_phone_code)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    Log.d("ChangePhonePresenter", response.body());
                    String status = obj.optString("status");
                    if ("200".equals(status)) {
                        mchangePhoneView.onSuccess(1);
                    } else {
                        mchangePhoneView.onError(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mchangePhoneView.onError(1);
                }
            }
        });
    }

    /**
     * Sends only the new phone and type "0", with no userid, and reports result code 2.
     */
    public void getnewdata(String newphone) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/update_phone_code")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("phone", newphone)
                .params("type", "0")
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.optString("status");
                    if ("200".equals(status)) {
                        mchangePhoneView.onSuccess(2);
                    } else {
                        mchangePhoneView.onError(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mchangePhoneView.onError(2);
                }
            }
        });
    }


    /**
     * Submits userid, the new phone and its code. Status "200" gives onSuccess(3) and "400" gives
     * onError(4), so the view can treat that answer apart; any other status, or a body that is not
     * JSON, gives onError(3).
     */
    public void ChangePhone(String userid, String phone, String code) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/update_phone")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("userid", userid)
                .params("phone", phone)
                .params("code", code)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.optString("status");
                    if ("200".equals(status)) {
                        mchangePhoneView.onSuccess(3);
                    } else if ("400".equals(status)) {
                        mchangePhoneView.onError(4);
                    } else {
                        mchangePhoneView.onError(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mchangePhoneView.onError(3);
                }
            }
        });
    }
}
