/*
 * Wraps the membership and payment requests of the "my" screen. Each public method sends one OkGo
 * request tagged with this presenter and parses the JSON reply with Gson into a public bean field.
 * It hands that bean to the MyView given to the constructor, then calls mmyView.onSuccess with a
 * number naming the step. makeorder passes its MakeOrderBean to the view's getOrderPid, while the
 * three payment methods each take a pid. Parse errors and failed requests are only printed or
 * logged; no method in this class reports a failure to the view.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.CuoWuBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.MakeOrderBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultAllBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptVipTypeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.VipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.WeiXinBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.view.MyView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * 用于我的功能相关接口的处理P层
 */
public class MyPresenter extends BasePresenter<MyView> {
    /**
     * The view every callback reports to; the constructor sets it once.
     */
    public MyView mmyView;
    /**
     * Each bean field below is replaced by every successful parse in its method and stays null
     * until the first one, so it always holds the latest reply.
     */
    public JudgeBean judgeBean;
    public ReceiptVipTypeBean receiptVipTypeBean;
    public CuoWuBean cuoWuBean;
    public MakeOrderBean makeOrderBean;
    public PayResultBean payResultBean;
    public PayResultAllBean payResultAllBean;
    public WeiXinBean weiXinBean;
    private IsInVoiceVipBean isInVoiceVipBean;
    public VipBean vipBean;
    public MyPresenter(MyView myView) {
        mmyView = myView;
    }

    /**
     * 判断发票会员是新会员还是老会员，1代表成功
     */
    public void isFristVip() {
        // The user id is read from Prefer when the call is made. Tagging with this presenter lets
        // OkGo cancel all of this presenter's requests together by that tag.
        OkGo.<String>get("https://api.invoice-app.example/micinv/order/judgeVip").tag(this)
                .params("userId", Prefer.getInstance().getUserid())
                .execute(new StringCallback() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(Response<String> response) {
                        // No status field is checked: any body Gson can map goes to isFrist and
                        // then onSuccess(1). A body that fails to parse is printed, and the view
                        // hears nothing. There is no onError override, so a failed request is not
                        // passed to the view either.
                        try {
                            Gson gson = new Gson();
                            judgeBean = gson.fromJson(response.body(), JudgeBean.class);
                            Log.d("发票会员新", "onSuccess: " + response.body());
                            mmyView.isFrist(judgeBean);
                            mmyView.onSuccess(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @SuppressLint("LongLogTag")
    public void getReceiptVipType() {
        Log.d("发票会员新", "价格请求1: ");
        // Fetches the recharge types; the request has no parameters.
        OkGo.<String>get("https://api.invoice-app.example/micinv/rechargeType/getRechargeType").tag(this).execute(new StringCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(Response<String> response) {

                Log.d("发票会员新", "价格请求2: " + response.body());
                try {
                    Gson gson = new Gson();
                    receiptVipTypeBean = gson.fromJson(response.body(), ReceiptVipTypeBean.class);
                    Log.d("发票会员新", "价格onSuccess: " + response.body());
                    // Only the recharge list inside the bean reaches the view. Gson returns null
                    // for an empty body, so getRechargeList would then throw NullPointerException.
                    // The catch logs it, and onSuccess(2) is skipped.
                    mmyView.getVipType(receiptVipTypeBean.getRechargeList());
                    mmyView.onSuccess(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("发票会员新", "价格请求3: " + e);
                }

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onError(Response<String> response) {
                // A failed request is only logged; the view gets no call.
                super.onError(response);
                Log.d("发票会员新", "价格请求4: " + response);

            }
        });
    }

    /**
     * 获取错误增票的价格
     */
    public void getCuwurip(String userID) {
        // Takes the user id as an argument, where isFristVip reads it from Prefer.
        OkGo.<String>get("https://api.invoice-app.example/micinv/incrementType/getIncrementType").tag(this)
                .params("userId", userID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // As in isFristVip, there is no status check: the bean goes to
                        // getTipPrice, then onSuccess(3), and a parse failure is only printed.
                        try {
                            Log.e("hjsdjkdhsjdhsjdhsd", "onSuccess: +" + response.body());
                            Gson gson = new Gson();
                            cuoWuBean = gson.fromJson(response.body(), CuoWuBean.class);
                            mmyView.getTipPrice(cuoWuBean);
                            mmyView.onSuccess(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 生成订单
     */
    public void makeorder(String userid, String id, int money, String promoter, boolean isIncrementVip, int increment, boolean isAuto) {
        // All order details go as query parameters of a GET. source is fixed to android, and the
        // int and boolean arguments are sent as parameter values.
        OkGo.<String>get("https://api.invoice-app.example/micinv/order/newRecharge").tag(this)
                .params("userId", userid)
                .params("rechargeId", id)
                .params("rechargeMoney", money)
                .params("source", "android")
                .params("weixinAppId", "")
                .params("promoter", promoter)
                .params("isIncrementVip", isIncrementVip)
                .params("increment", increment)
                .params("isAuto", isAuto)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e("makeorder", "onSuccess: +" + response.body());
                            // The body is read as a JSONObject only to test code. optString turns
                            // a numeric 200 into "200", so {"code":200} and {"code":"200"} both
                            // pass. A missing code gives an empty string, and nothing is reported.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String isSuccess = jsonObject.optString("code");
                            if ("200".equals(isSuccess)) {
                                Gson gson = new Gson();
                                makeOrderBean = gson.fromJson(response.body(), MakeOrderBean.class);
                                mmyView.getOrderPid(makeOrderBean);
                                // Reports 4, the same number ToAlipay uses on its success.
                                mmyView.onSuccess(4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                });
    }

    /**
     * 支付宝支付
     */
    public void ToAlipay(String pid) {
        // POST carrying only the order pid.
        OkGo.<String>post("https://api.invoice-app.example/micinv/appPay/alipayPay").tag(this)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e("paysdsds", "onSuccess: +" + response.body());
                            // Success here means "t" equals "success", not the code field that
                            // makeorder tests. Any other value, or a missing "t", ends the call
                            // without a view call.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String isSuccess = jsonObject.optString("t");
                            if ("success".equals(isSuccess)) {
                                Gson gson = new Gson();
                                payResultBean = gson.fromJson(response.body(), PayResultBean.class);
                                mmyView.getToPay(payResultBean);
                                mmyView.onSuccess(4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the view is not told.
                        super.onError(response);
                        Log.e("paysdsds", "onError: +" + response);
                    }
                });
    }

    /**
     * 支付宝签约支付
     */
    public void ToAlipayAll(String pid, String openId, String userID, String rechargeId) {

        // Sends pid, openid, userId and rechargeId. The reply is handled as in ToAlipay, but it
        // fills payResultAllBean, calls getToPayAll and reports 5.
        OkGo.<String>post("https://api.invoice-app.example/micinv/appPay/signAppAlipay").tag(this)
                .params("pid", pid)
                .params("openid", openId)
                .params("userId", userID)
                .params("rechargeId", rechargeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e("paysdsds", "onSuccess: +" + response.body());
                            JSONObject jsonObject = new JSONObject(response.body());
                            String isSuccess = jsonObject.optString("t");
                            if ("success".equals(isSuccess)) {
                                Gson gson = new Gson();
                                payResultAllBean = gson.fromJson(response.body(), PayResultAllBean.class);
                                mmyView.getToPayAll(payResultAllBean);
                                mmyView.onSuccess(5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("paysdsds", "onError: +" + response);
                    }
                });
    }

    /**
     * 微信支付
     */
    public void ToWeiXin(String pid) {
        // Unlike the other two payment methods this is a GET. When "t" is "success" it fills
        // weiXinBean, calls getWeixinPay and reports 6.
        OkGo.<String>get("https://api.invoice-app.example/micinv/appPay/appWeiXinPay").tag(this)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e("微信", "onSuccess: +" + response.body());
                            JSONObject jsonObject = new JSONObject(response.body());
                            String isSuccess = jsonObject.optString("t");
                            if ("success".equals(isSuccess)) {
                                Gson gson = new Gson();
                                weiXinBean = gson.fromJson(response.body(), WeiXinBean.class);
                                mmyView.getWeixinPay(weiXinBean);
                                mmyView.onSuccess(6);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only logged, as in the other payment methods.
                        super.onError(response);
                        Log.e("微信", "onError: +" + response);
                    }
                });
    }


}
