/*
 * Submits one invoice lookup as a GET with every field in the query string and turns the reply
 * into a result code on the ErWeiMaView. A stored invoice gives onSuccess(0), any other answer
 * gives onError(0), and a failed request or unreadable body gives onError(1). The presenter holds
 * only the view, so separate calls share nothing but that reference.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import android.util.Log;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ErWeiMaView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/*
在该目录下的presenter类，主要是用于页面业务逻辑相关获取 ，这里以erweimapresenter为例

 */
public class ErWeiMaPresenter extends BasePresenter<ErWeiMaView> {

    /**
     * The view that receives result codes; it is assigned in the constructor.
     */
    public ErWeiMaView merWeiMaView;

    public ErWeiMaPresenter(ErWeiMaView view) {
        merWeiMaView = view;
    }

    /**
     * Issues the request and returns at once; the result arrives later on the view through the
     * callback.
     */
    public void AddInvoice(String fromWhere,
                           final String userid,
                           String code,
                           String number,
                           String jmmy,
                           String time,
                           String money,
                           String checkCode,
                           String receiptOpen, boolean isbinding) {
        // tag(this) lets the request be cancelled by this presenter's tag. Unlike the newswjx
        // calls, no signing headers are sent.
        OkGo.<String>get("https://api.invoicecheck.example/micinv/findInfos")
                .tag(this)
                .params("checkCode", checkCode)
                .params("code", code)
                .params("fromWhere", "fromHand")
                .params("isbinding", isbinding)
                .params("jmmy", "")
                .params("money", money)
                .params("number", number)
                .params("oldweb", "")
                .params("receiptOpen", receiptOpen)
                .params("time", time)
                .params("userid", userid)
                .params("way", 2)
                .params("yzm", "")
                .params("yzmSj", "")
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // "t" is "success" when the invoice was stored; any other answer (such as an
                    // invoice already entered) reaches onError(0), and a body that is not JSON or
                    // a failed request reaches onError(1).
                    JSONObject obj = new JSONObject(response.body());
                    //添加发票成功
                    Log.e("sdsdsdsdsds", "response: +" + response.body());
                    if ("success".equals(obj.optString("t"))) {
                        merWeiMaView.onSuccess(0);
                    } else {
                        merWeiMaView.onError(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    merWeiMaView.onError(1);
                }
            }

            // Fires when the request fails at the HTTP or network level, so the view gets the same
            // code 1 as for an unreadable body.
            @Override
            public void onError(Response<String> response) {
                merWeiMaView.onError(1);
            }
        });
    }
}
