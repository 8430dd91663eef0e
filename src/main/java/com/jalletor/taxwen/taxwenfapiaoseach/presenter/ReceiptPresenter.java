/*
 * Handles the invoice screens' requests: listing, searching by number, deleting and asking for an
 * export by email. Each reports to the ReceiptView given to the constructor. Every reply is first
 * read as a JSONObject to test a status field, and only on success is it mapped with Gson into
 * invoiceListBean or seachBean. The first four methods test "t" against "success" on one host.
 * DaoChu posts to another host, signs the request with headers built from EXTRA and tests "status"
 * against "200". An exception while reading a reply is printed, and in every method here the view
 * is then not told.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.InvoiceListBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.SeachBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ReceiptView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * Codes passed to the view are 2 for search, 3 for delete and 4 for the email request, through
 * both onSuccess and onError. The list calls report through setListdata, and a failed list
 * request as onError(1).
 */
public class ReceiptPresenter extends BasePresenter<ReceiptView> {
    public ReceiptView mreceiptView;
    /**
     * Replaced by each successful reply from getList1 or getList2, so it holds whichever list
     * reply arrived last.
     */
    public InvoiceListBean invoiceListBean;
    public SeachBean seachBean;

    public ReceiptPresenter(ReceiptView receiptView) {
        mreceiptView = receiptView;
    }

    /**
     * 获取发票列表
     */
    public void getList1(String userid, int pn) {
        // Asks for page pn of the user's invoices.
        OkGo.<String>post("https://api.invoice-app.example/micinv/findInvInfos").tag(this)
                .params("userid", userid)
                .params("pn", pn)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("发票列表", "onSuccess: +" + response.body());
                            String isSuccess = jsonObject.optString("t");
                            // A reply whose "t" is anything other than "success" is dropped
                            // without a view call; only a failed request reaches onError(1, "").
                            if ("success".equals(isSuccess)) {

                                Gson gson = new Gson();
                                invoiceListBean = gson.fromJson(response.body(), InvoiceListBean.class);
                                // The view gets only the inner list. If fplist or its list is
                                // null, this chain throws, and the catch just prints it.
                                mreceiptView.setListdata(invoiceListBean.getFplist().getList());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        mreceiptView.onError(1, "");
                    }
                });
    }

    /**
     * 获取发票列表
     */
    public void getList2(String userid,int pn,int receiptOpen) {
        // Same request and reply handling as getList1 plus the receiptOpen parameter, so both
        // write the same field and feed setListdata the same way.
        OkGo.<String>post("https://api.invoice-app.example/micinv/findInvInfos").tag(this)
                .params("userid", userid)
        .params("pn", pn)
        .params("receiptOpen", receiptOpen)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("dsdsdsdsdsds", "onSuccess: +" + response.body());
                            String isSuccess = jsonObject.optString("t");
                            if ("success".equals(isSuccess)) {

                                Gson gson = new Gson();
                                invoiceListBean = gson.fromJson(response.body(), InvoiceListBean.class);
                                mreceiptView.setListdata(invoiceListBean.getFplist().getList());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        mreceiptView.onError(1, "");
                    }
                });
    }

    /**
     * 查找发票
     */
    public void SeachInvoice(String receiptNumber, String userID) {
        // Looks up invoices by receipt number for this user.
        OkGo.<String>post("https://api.invoice-app.example/micinv/getReceiptByNumber").tag(this)
                .params("receiptNumber", receiptNumber)
                .params("userid", userID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("hhttthhtthh", "onSuccess: +" + response.body());
                            String isSuccess = jsonObject.optString("t");
                            if ("success".equals(isSuccess)) {
                                Gson gson = new Gson();
                                seachBean = gson.fromJson(response.body(), SeachBean.class);
                                // The result is handed over before onSuccess(2), so the view
                                // already has the data when it is notified.
                                mreceiptView.setSeachdatas(seachBean.getReceipt() );
                                mreceiptView.onSuccess(2);
                            } else {
                                // A reply whose "t" is not "success" is reported the same way as a
                                // failed request.
                                mreceiptView.onError(2, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mreceiptView.onError(2, "");
                    }
                });
    }

    /**
     * 删除发票
     */
    public void DeleReceipt(String user, String number, String code, String id) {
        // ReceiptPresenter.this is the same object as this at this point, so delete requests share
        // the presenter's tag. Unlike the other calls here, this one is a GET.
        OkGo.<String>get("https://api.invoice-app.example/micinv/delfp").tag(ReceiptPresenter.this)
                .params("userid", user)
                .params("receiptNumber", number)
                .params("receiptCode", code)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("shanchufapiao", "onSuccess: +" + response.body());
                            String isSuc = jsonObject.optString("t");
                            // No bean is parsed; only "t" decides between onSuccess(3) and
                            // onError(3, "").
                            if ("success".equals(isSuc)) {
                                mreceiptView.onSuccess(3);
                            } else {
                                mreceiptView.onError(3, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mreceiptView.onError(3, "");
                    }
                });
    }

    /**
     * Asks the server to email the invoices that match the given filters. Every argument is sent
     * unchanged as a string parameter, and startCreat and endCreat go out as start_creat and
     * end_creat.
     */
    public void DaoChu(String userid, String email, String open, String status, String dateArea, String start, String end,
    String startCreat, String endCreat, String low, String high, String sale, String buy) {


        OkGo.<String>post("https://newapi.invoice-app.example/newswjx/tools/receipt/receipt_email").tag(this)

                .headers("appid", "APP_ID_PLACEHOLDER")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())

                .params("userid", userid)
                .params("email", email)
                .params("open", open)
                .params("status", status)
                .params("dateArea", dateArea)
                .params("start", start)
                .params("end", end)
                .params("start_creat", startCreat)
                .params("end_creat", endCreat)
                .params("low", low)
                .params("high", high)
                .params("sale", sale)
                .params("buy", buy)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            Log.e("InvoicePresenterxxxx", response.body());
                            // This local status is the reply's field; inside this callback it
                            // hides the status argument of DaoChu.
                            String status = jsonObject.optString("status");
                            String statusMessage = jsonObject.optString("statusMessage");
                            // On failure, the server's statusMessage is passed on. For example,
                            // {"status":"500","statusMessage":"x"} gives onError(4, "x"), and
                            // optString turns a numeric 200 into "200" so that case also succeeds.
                            if ("200".equals(status)) {
                                mreceiptView.onSuccess(4);

                            } else {
                                mreceiptView.onError(4, statusMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // body may be null on network errors; Log rejects a null message
                        Log.e("InvoicePresenterxxxx", "onError: " + response.body());
                        mreceiptView.onError(4, "");
                    }
                });


    }


}
