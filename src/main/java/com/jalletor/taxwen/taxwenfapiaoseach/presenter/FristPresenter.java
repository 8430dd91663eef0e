/*
 * Asks the tools service for the user's receipt limit with a signed POST. When the reply's status
 * is "200", it parses the whole body into an IsInVoiceVipBean, hands it to the FristView and then
 * reports onSuccess(2); any other status gives onError(2). An exception while parsing is only
 * printed, so the view receives no callback. A failed request reaches no callback either, because
 * only onSuccess is overridden.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.view.FristView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class FristPresenter extends BasePresenter<FristView> {

    public FristView mfristView;


    public FristPresenter(FristView view) {
        mfristView = view;
    }


    /**
     * Holds the most recent parsed reply; each successful response replaces it.
     */
    private IsInVoiceVipBean isInVoiceVipBean;

    public void isVip(String userid) {
        OkGo.<String>post("https://newapi.invoicecheck.example/newswjx/tools/receipt/limit")
                .tag(this)
                .headers("appid", "YOUR_APP_ID")
                .headers("apptype", "android")
                .headers("timestamp", EXTRA.timestamp)
                .headers("noncestr", EXTRA.noncestr)
                .headers("sign", EXTRA.mysign.toLowerCase())
                .params("userid", userid)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.optString("status");
                    Log.d("发票会员", "onSuccess: "+response.body());
                    if ("200".equals(status)) {
                        Gson gson = new Gson();
                        isInVoiceVipBean = gson.fromJson(response.body(), IsInVoiceVipBean.class);
                        // The bean is passed to setisvip before onSuccess(2), so the view already
                        // has the data when the success code arrives.
                        mfristView.setisvip(isInVoiceVipBean);
                        mfristView.onSuccess(2);
                    } else {
                        mfristView.onError(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
