/*
 * Loads one invoice's detail. getDetail posts the invoice code, number and user id. On a
 * successful reply, the Gson-built ReceiptDetailBean is stored in receiptDetailBean and passed to
 * the ReceiptDetailView given to the constructor.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptDetailBean;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ReceiptDetailView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * 用于发票详情相关接口的传递
 */
public class ReceiptDetailPresenter extends BasePresenter<ReceiptDetailView> {
    /**
     * Overwritten by each successful getDetail reply; null before the first one.
     */
    public ReceiptDetailBean receiptDetailBean;
    public ReceiptDetailView mreceiptDetailView;

    public ReceiptDetailPresenter(ReceiptDetailView
                                          receiptDetailView) {
        mreceiptDetailView = receiptDetailView;
    }

    /**
     * 获取发票详情
     */
    public void getDetail(String code, String Number, String PersonID) {
        // The Number and PersonID arguments are sent under the lowercase names number and userid.
        OkGo.<String>post("https://api.invoice-app.example/micinv/findInvDetail").tag(this)
                .params("code", code)
                .params("number", Number)
                .params("userid", PersonID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            // The body must be a JSON object with "t". A value other than
                            // "success" leaves setdata uncalled; a parse failure or a failed
                            // request reaches the view as onError(0).
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("wewewewewe", "onSuccess: +" + response.body());
                            String isSuc = jsonObject.optString("t");
                            if ("success".equals(isSuc)) {
                                Gson gson = new Gson();
                                receiptDetailBean = gson.fromJson(response.body(), ReceiptDetailBean.class);
                                // setdata runs inside the try, so an exception thrown by the view
                                // itself is also caught and turned into onError(0).
                                mreceiptDetailView.setdata(receiptDetailBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mreceiptDetailView.onError(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Does not call super.onError; only the view is told.
                        mreceiptDetailView.onError(0);
                    }
                });
    }
}
