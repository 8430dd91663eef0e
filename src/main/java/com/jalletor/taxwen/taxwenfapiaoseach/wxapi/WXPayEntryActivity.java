/*
 * Activity that the WeChat open SDK calls back into when a payment ends. Both onCreate and
 * onNewIntent pass the launching intent to IWXAPI.handleIntent, which routes the result to onResp
 * on this handler. For pay responses, onResp turns the error code into an app broadcast through
 * BroadCastReceiverUtil and a toast, then closes the activity.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.bean.Constants;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.BroadCastReceiverUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wxpay_entry);

    	// The api field is created here and is used again in onNewIntent, so onCreate must run
    	// before any new intent is handled.
    	api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("===微信回调===1", "onResp: 1+"+resp.errStr);

		// Only pay responses are handled, and responses of any other type leave the activity open.
		if (resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode is compared as text, so errCode 0 becomes "0" and matches this branch. Codes
			// other than 0, -1 and -2 send no broadcast and show no toast.
			if ("0".equals(String.valueOf(resp.errCode))){

                BroadCastReceiverUtil.sendBroadcast(WXPayEntryActivity.this,Constants.ACTION_WEIXINPAY_SUCCRESS);

				Toast.makeText(WXPayEntryActivity.this,"支付成功", Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(String.valueOf(resp.errCode))){

                // Both -1 and -2 send the same ACTION_WEIXINPAY_CANCLE broadcast and differ only
                // in their toast text.
                BroadCastReceiverUtil.sendBroadcast(WXPayEntryActivity.this,Constants.ACTION_WEIXINPAY_CANCLE);

				Toast.makeText(WXPayEntryActivity.this,"支付失败", Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(String.valueOf(resp.errCode))){

                BroadCastReceiverUtil.sendBroadcast(WXPayEntryActivity.this,Constants.ACTION_WEIXINPAY_CANCLE);

				Toast.makeText(WXPayEntryActivity.this,"支付取消", Toast.LENGTH_SHORT).show();
			}
			// Runs for every pay response, whatever its code, so the activity closes once the
			// result has been reported.
			finish();
		}

	}

}
