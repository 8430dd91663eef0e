/*
 * Handles the login screen's three requests and reports each one as a result code on the
 * LoginView. The codes are 0 for asking the user service to send a login code, 1 for logging in
 * with phone and code, and 2 for the VIP check. The first two are signed POSTs that check the
 * reply's status field. The VIP check goes to another host without signing headers and parses the
 * body as it is. Parsed replies are kept in fields and handed to the view.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PersonalInfoBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.view.LoginView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginView mloginView;

    public LoginPresenter(LoginView view) {
        mloginView = view;
    }

    /**
     * Public field holding the last VIP answer; it is replaced on every response to isVip.
     */
    public JudgeBean judgeBean;
    private IsInVoiceVipBean isInVoiceVipBean;
    /**
     * The last successful login reply, replaced by each new one.
     */
    private PersonalInfoBean personalInfoBean;

    /**
     * The int type is sent as a string parameter. A non-200 status, a body that is not JSON and a
     * failed request all end in onError(0), so the view cannot tell them apart.
     */
    public void getdata(String phone, final int type) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/logincode")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("phone", phone)
                .params("type", type)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Logs the whole body under this tag before parsing, so even a non-JSON reply
                    // appears in the log.
                    Log.e("iejfjdiifj", "onSuccess: +" + response.body());
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.optString("status");
                    if ("200".equals(status)) {
                        mloginView.onSuccess(0);
                    } else {
                        mloginView.onError(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mloginView.onError(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("iejfjdiifj", "onError: +" + response.body());
                // This mirrors the non-200 branch, so the view always hears back for code 0.
                mloginView.onError(0);
            }
        });

    }

    /**
     * Sends all six values as form parameters and reports result code 1.
     */
    public void getLoginData(String phone, String code, String imei, String loginType, String thirdUserId, String nickName) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/user/login")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("phone", phone)
                .params("code", code)
                .params("imei", imei)
                .params("loginType", loginType)
                .params("thirdUserId", thirdUserId)
                .params("nickName", nickName)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.optString("status");
                    // the login response carries the user's account data, so only the status is logged
                    Log.d("验证码登录", "onSuccess: " + status);
                    // onSuccess(1) is reported before the body is parsed, so if parsing then
                    // throws, the view receives onSuccess(1) followed by onError(1).
                    if ("200".equals(status)) {
                        mloginView.onSuccess(1);
                        Gson gson = new Gson();
                        // Gson throws runtime exceptions, so any exception is caught below: a body
                        // that does not match PersonalInfoBean ends in onError(1).
                        personalInfoBean = gson.fromJson(response.body(), PersonalInfoBean.class);
                        mloginView.setdata(personalInfoBean);
                    } else {
                        mloginView.onError(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mloginView.onError(1);
                }
            }

            // Logs the Response object itself, not its body, then reports onError(1) so a failed
            // request still reaches the view.
            @Override
            public void onError(Response<String> response) {
                Log.d("验证码登录", "onError: " + response);
                super.onError(response);
                mloginView.onError(1);
            }
        });

    }


    /**
     * Posts userId with no signing headers and no status check, so whatever the body holds is
     * parsed into a JudgeBean, passed to setisvip and followed by onSuccess(2). A parse exception
     * is only printed, and with no onError override a failed request gives no callback, so the
     * view never gets onError(2) from here.
     */
    public void isVip(String userid) {
        OkGo.<String>post("https://api.invoicecheck.example/micinv/order/judgeVip")
                .tag(this)
                .params("userId", userid)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    judgeBean = gson.fromJson(response.body(), JudgeBean.class);
                    mloginView.setisvip(judgeBean);
                    mloginView.onSuccess(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
