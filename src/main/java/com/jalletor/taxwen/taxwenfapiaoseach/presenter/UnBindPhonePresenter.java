/*
 * Drives unbinding a phone in two calls: getYzm requests a verification code for the old phone,
 * and unbind submits that code with the user id and openid. Both read the JSON "status" field.
 * "200" gives onSuccess, while anything else, a non-JSON body or a failed request gives onError.
 * The number is 0 for the code request and 1 for the unbind, and it goes to the UnBindPhoneView
 * given to the constructor.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.view.UnBindPhoneView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解除绑定的P层
 */
public class UnBindPhonePresenter extends BasePresenter<UnBindPhoneView> {
    /**
     * Every result goes to this view; the constructor sets it once.
     */
    public UnBindPhoneView munBindPhoneView;

    public UnBindPhonePresenter(UnBindPhoneView unBindPhoneView) {
        munBindPhoneView = unBindPhoneView;
    }

    /**
     * 获取验证啊的方法
     *
     * @param phone 手机号
     *              0代表获取验证码成功
     */
    public void getYzm(String phone) {
        // Signed with EXTRA.noncestr, EXTRA.timestamp and the lowercased EXTRA.mysign, sent as
        // form parameters rather than as headers like in DaoChu. A null mysign throws before
        // anything is sent.
        OkGo.<String>post("https://api.invoice-app.example/micinv/validateOldPhoneByCode").tag(this)
                .params("phone", phone)
                .params("nonce", EXTRA.noncestr)
                .params("curTime", EXTRA.timestamp)
                .params("sign", EXTRA.mysign.toLowerCase())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.d("ChangePhonePresenter", response.body());
                            String status = jsonObject.optString("status");
                            if ("200".equals(status)) {
                                munBindPhoneView.onSuccess(0);
                            } else {
                                munBindPhoneView.onError(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            munBindPhoneView.onError(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures are reported as onError(0) too.
                        super.onError(response);
                        munBindPhoneView.onError(0);
                    }
                });
    }

    /**
     * 用于解除绑定
     *
     * @param PID   用户 id
     * @param Phone 需要解绑绑的手机号码
     * @param Code  用户输入的验证码
     *              1是解绑成功
     */
    public void unbind(String PID, String Phone, String Code, String OpenID) {
        // Carries no nonce, time or sign parameters, only the four values passed in.
        OkGo.<String>post("https://api.invoice-app.example/micinv/unbindByCode").tag(this)
                .params("userid", PID)
                .params("phone", Phone)
                .params("code", Code)
                .params("openid", OpenID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Same status rule as getYzm; a body that is not JSON and a transport
                        // failure give onError(1).
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.d("ChangePhonePresenter", response.body());
                            String status = jsonObject.optString("status");
                            if ("200".equals(status)) {
                                munBindPhoneView.onSuccess(1);
                            } else {
                                munBindPhoneView.onError(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            munBindPhoneView.onError(1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        munBindPhoneView.onError(1);
                    }
                });

    }
}
