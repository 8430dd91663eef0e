/*
 * Loads one page of the user's purchase records with a GET, passing the page as "pn", and pushes
 * the parsed list to the GouMaiView. Success and every kind of failure share result code 0, and
 * only onSuccess(0) versus onError(0) tells them apart.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import com.google.gson.Gson;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.GouMaiJiLuBean;
import com.jalletor.taxwen.taxwenfapiaoseach.view.GouMaiView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class GouMaiPresenter extends BasePresenter<GouMaiView> {

    /**
     * The last parsed reply, replaced by each response; only its order list is passed on to the
     * view.
     */
    private GouMaiJiLuBean gouMaiJiLuBean;

    public GouMaiView mgouMaiView;


    public GouMaiPresenter(GouMaiView view) {
        mgouMaiView = view;
    }

    public void getGoumaiData(String userId, String page) {
        OkGo.<String>get("https://api.invoicecheck.example/micinv/order/list")
                .tag(this)
                .params("userId", userId)
                .params("pn", page)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    gouMaiJiLuBean = gson.fromJson(response.body(), GouMaiJiLuBean.class);
                    // If getOrderList() or getList() returns null, this throws inside the try and
                    // the view gets onError(0), as for a failed request. The list is set before
                    // onSuccess(0).
                    mgouMaiView.setGouMaiData(gouMaiJiLuBean.getOrderList().getList());
                    mgouMaiView.onSuccess(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgouMaiView.onError(0);
                }
            }

            // Covers failures before a body arrives, so the view hears onError(0) on every path
            // out of the request.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mgouMaiView.onError(0);
            }
        });


    }

}
