/*
 * Shows the details of one receipt, fetched through a presenter, and lets the user copy them as
 * text or share them to a social platform. onCreate binds the views, reads code, num and id from
 * the intent, then asks the presenter for the details. The presenter's answer arrives in setdata,
 * which fills the text views and picks the share page by check status. Copying reads the text back
 * from those views. Sharing opens SharePop, whose platform buttons build that same text as the
 * page description before handing the page to share().
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.receipt;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptDetailBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.ReceiptDetailPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.RxUtils.RxEncryptUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ReceiptDetailView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import razerdp.basepopup.BasePopupWindow;

/**
 *   发票详情
 */
public class ReceiptDetailActivity extends BasemvpActivity<ReceiptDetailView, ReceiptDetailPresenter> implements ReceiptDetailView, View.OnClickListener {
    /**
     * Assigned in initPresenter; operation() calls it without a null check, so initPresenter must
     * have run before onCreate reaches operation().
     */
    public ReceiptDetailPresenter receiptDetailPresenter;
    /**
     * Holds the most recently opened popup; the popup's buttons and the share callbacks all
     * dismiss whatever instance this field holds at that moment.
     */
    private BasePopupWindow sharePop;
    public String code = "";
    public String num = "";
    /**
     * Last text built by copydata; each share button reads it right after calling copydata(1) to
     * use it as the page description.
     */
    public String copy = "";
    /**
     * Built once in operation() and reused for every share; share() sets the media, platform and
     * callback again each time.
     */
    private ShareAction shareAction;
    // The plain share picture until the details pick one, so a share before they load (or with
    // another check status) still has a page.
    private UMWeb umWeb = new UMWeb("https://api.receipt-share.example/api/static/images/tool/receipt_share.png");
    /**
     * Lower-cased MD5 hex of a fixed prefix, EXTRA.timestamp and id, computed only for check
     * status 1 or 4.
     */
    private String token = "";
    /**
     * Used only to build the share link and its token.
     */
    private String id = "";
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvReDetailPrice;
    private TextView mTvReDetailJiashuiprice;
    private TextView mTvReDetailShui;
    private TextView mTvReDetailFanum;
    private TextView mTvReDetailDaima;
    private TextView mTvReDetailGf;
    private TextView mTvReDetailXf;
    private TextView mTvReDetailDate;
    private LinearLayout mLlReShare;
    private LinearLayout mLlReCopy;
    private TextView mTvReDetailTitle;
    private ImageView mIvReDetailStatus;

    /**
     * The extra keys must match the ones parseIntent reads; a key that was never put reads back as
     * null there.
     */
    public static Intent createIntent(Context context, String code, String num, String id) {
        Intent intent = new Intent(context, ReceiptDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("num", num);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and parseIntent must run before
        // operation, which sends code and num to the presenter.
        setContentView(R.layout.activity_receipt_detail);
        initView();
        parseIntent();
        operation();
    }

    @Override
    public ReceiptDetailPresenter initPresenter() {
        receiptDetailPresenter = new ReceiptDetailPresenter(this);
        return receiptDetailPresenter;
    }

    private void initView() {
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mTvReDetailJiashuiprice = (TextView) findViewById(R.id.tv_re_detail_jiashuiprice);
        mIvReDetailStatus = (ImageView) findViewById(R.id.iv_re_detail_status);
        mTvReDetailPrice = (TextView) findViewById(R.id.tv_re_detail_price);
        mTvReDetailShui = (TextView) findViewById(R.id.tv_re_detail_shui);
        mTvReDetailFanum = (TextView) findViewById(R.id.tv_re_detail_fanum);
        mTvReDetailDaima = (TextView) findViewById(R.id.tv_re_detail_daima);
        mTvReDetailGf = (TextView) findViewById(R.id.tv_re_detail_gf);
        mTvReDetailXf = (TextView) findViewById(R.id.tv_re_detail_xf);
        mTvReDetailDate = (TextView) findViewById(R.id.tv_re_detail_date);
        mLlReShare = (LinearLayout) findViewById(R.id.ll_re_share);
        mLlReCopy = (LinearLayout) findViewById(R.id.ll_re_copy);
        mTvReDetailTitle = (TextView) findViewById(R.id.tv_re_detail_title);

        mLayActionbarLeft.setOnClickListener(this);
        mLlReShare.setOnClickListener(this);
        mLlReCopy.setOnClickListener(this);

    }

    private void parseIntent() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        num = intent.getStringExtra("num");
        id = intent.getStringExtra("id");
    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        // The result comes back through setdata; onSuccess and onError do nothing here.
        receiptDetailPresenter.getDetail(code, num, Prefer.getInstance().getUserid());
        shareAction = new ShareAction(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_actionbar_left:
                this.finish();
                break;
            case R.id.ll_re_share:
                // A new popup is made on every tap and replaces the field, so later dismiss calls
                // reach the newest one.
                sharePop = new SharePop(this);
                sharePop.showPopupWindow();
                break;
            case R.id.ll_re_copy:
                // Argument 0 makes copydata show the success toast; the share buttons pass 1 to
                // stay silent.
                copydata(0);
                break;
        }
    }

    @Override
    public void onSuccess(int code) {

    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void setdata(ReceiptDetailBean bean) {
        // Every field is read from getFpinfo().getData(), so the bean, its fpinfo and its data
        // must all be non-null.
        mTvReDetailTitle.setText(bean.getFpinfo().getData().getFpcc());
        mTvReDetailJiashuiprice.setText(bean.getFpinfo().getData().getJshjdx());
        // Amount and tax go through the hint3 format string; copydata later copies this formatted
        // text unchanged.
        mTvReDetailPrice.setText(String.format(getResources().getString(R.string.hint3), bean.getFpinfo().getData().getJe()));
        mTvReDetailShui.setText(String.format(getResources().getString(R.string.hint3), bean.getFpinfo().getData().getSe()));
        mTvReDetailFanum.setText(bean.getFpinfo().getData().getFphm());
        mTvReDetailDaima.setText(bean.getFpinfo().getData().getFpdm());
        mTvReDetailGf.setText(bean.getFpinfo().getData().getGfmc());
        mTvReDetailXf.setText(bean.getFpinfo().getData().getXfmc());
        mTvReDetailDate.setText(bean.getFpinfo().getData().getKprq());
        // Check status picks both the badge and the share page: 1 and 4 share a receipt link
        // carrying a token, while 0, 2 and 3 share the static image. Status 0 sets no badge and
        // keeps the layout's image, and any other value leaves the badge and umWeb as they were.
        switch (bean.getFpinfo().getCheck_status()) {
            case 0:
                umWeb = new UMWeb("https://api.receipt-share.example/api/static/images/tool/receipt_share.png");
                break;
            case 1:
                mIvReDetailStatus.setImageResource(R.drawable.status1);
                // For id "42" the hashed input is the fixed prefix, then the timestamp, then "42",
                // joined with no separators.
                token = RxEncryptUtils.encryptMD5ToString("YOUR_SHARE_TOKEN_SALT" + EXTRA.timestamp + id);
                // The same EXTRA.timestamp goes into both the hash and the query, so both must
                // read it without a change in between.
                umWeb = new UMWeb("https://api.receipt-share.example/api/tools/receipt/receipt_share?receiptId=" + id + "&timestamp=" + EXTRA.timestamp + "&token=" + token.toLowerCase());
                break;
            case 2:
                mIvReDetailStatus.setImageResource(R.drawable.status2);
                umWeb = new UMWeb("https://api.receipt-share.example/api/static/images/tool/receipt_share.png");
                break;
            case 3:
                mIvReDetailStatus.setImageResource(R.drawable.status3);
                umWeb = new UMWeb("https://api.receipt-share.example/api/static/images/tool/receipt_share.png");
                break;
            case 4:
                mIvReDetailStatus.setImageResource(R.drawable.status4);
                token = RxEncryptUtils.encryptMD5ToString("YOUR_SHARE_TOKEN_SALT" + EXTRA.timestamp + id);
                umWeb = new UMWeb("https://api.receipt-share.example/api/tools/receipt/receipt_share?receiptId=" + id + "&timestamp=" + EXTRA.timestamp + "&token=" + token.toLowerCase());
                break;
        }

    }

    /**
     * Builds the copy text from what the views currently show, so before setdata runs it copies
     * empty or default values.
     */
    public void copydata(int i) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String kp = "";
        String je = "";
        String se = "";
        // The total gets a "¥" prefix only when it has real text: "100.00" becomes "¥100.00",
        // while "" or "无" both become "无".
        if (!TextUtils.isEmpty(mTvReDetailJiashuiprice.getText().toString()) && !mTvReDetailJiashuiprice.getText().toString().equals("无")) {
            kp = "¥" + mTvReDetailJiashuiprice.getText().toString();
        } else {
            kp = "无";
        }
        // Amount and tax get no prefix, because hint3 has already formatted them; empty text or
        // "无" is copied as "无".
        if (!TextUtils.isEmpty(mTvReDetailPrice.getText().toString()) && !mTvReDetailPrice.getText().toString().equals("无")) {
            je = mTvReDetailPrice.getText().toString();
        } else {
            je = "无";
        }

        if (!TextUtils.isEmpty(mTvReDetailShui.getText().toString()) && !mTvReDetailShui.getText().toString().equals("无")) {
            se = mTvReDetailShui.getText().toString();
        } else {
            se = "无";
        }
        // One "label：value" line per field; number, code, buyer, seller and date are copied as
        // shown, even when empty.
        copy = "发票类型：" + mTvReDetailTitle.getText().toString() + "\n"
                + "价税合计：" + kp + "\n"
                + "金额：" + je + "\n"
                + "税额：" + se + "\n"
                + "发票号码：" + mTvReDetailFanum.getText().toString() + "\n"
                + "发票代码：" + mTvReDetailDaima.getText().toString() + "\n"
                + "购买方：" + mTvReDetailGf.getText().toString() + "\n"
                + "销售方：" + mTvReDetailXf.getText().toString() + "\n"
                + "开票日期：" + mTvReDetailDate.getText().toString() + "\n";
        // The text is both put on the clipboard and kept in copy, so a share also leaves it on the
        // clipboard.
        clipboard.setText(copy);
        if (i == 0) {
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The field initializers run after super(context) returns, and findViewById here resolves to
     * the popup's own method, so they find views in the share_item_pop content rather than the
     * activity's.
     */
    class SharePop extends BasePopupWindow implements View.OnClickListener {
        TextView mTvShareTv = findViewById(R.id.tv_share_tv);
        TextView mTvShareWeixin = findViewById(R.id.tv_share_weixin);
        TextView mTvShareCricle = findViewById(R.id.tv_share_cricle);
        TextView mTvShareQq = findViewById(R.id.tv_share_qq);
        TextView mTvShareWeibo = findViewById(R.id.tv_share_weibo);
        TextView mTvShareCancle = findViewById(R.id.tv_share_cancle);

        public SharePop(Context context) {
            super(context);
            // Binding has to follow super(context) and the field initializers, which is where the
            // views are found.
            bindevent();
        }

        private void bindevent() {
            mTvShareTv.setOnClickListener(this);
            mTvShareWeixin.setOnClickListener(this);
            mTvShareCricle.setOnClickListener(this);
            mTvShareQq.setOnClickListener(this);
            mTvShareWeibo.setOnClickListener(this);
            mTvShareCancle.setOnClickListener(this);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.share_item_pop);
        }

        /**
         * The tv_share_tv and cancel buttons both just close the popup; the four platform buttons
         * differ only in the SHARE_MEDIA they pass.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share_tv:
                    sharePop.dismiss();
                    break;
                case R.id.tv_share_weixin:
                    // The description is set to the slogan and then right away replaced by the
                    // receipt text that copydata(1) builds without a toast.
                    umWeb.setTitle("税问发票管家：扫一扫就能管理发票工具");
                    umWeb.setDescription("税问发票管家：扫一扫就能管理发票工具");
                    copydata(1);
                    umWeb.setDescription(copy);
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.tv_share_cricle:
                    umWeb.setTitle("税问发票管家：扫一扫就能管理发票工具");
                    umWeb.setDescription("税问发票管家：扫一扫就能管理发票工具");
                    copydata(1);
                    umWeb.setDescription(copy);
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.tv_share_qq:
                    umWeb.setTitle("税问发票管家：扫一扫就能管理发票工具");
                    umWeb.setDescription("税问发票管家：扫一扫就能管理发票工具");
                    copydata(1);
                    umWeb.setDescription(copy);
                    share(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_share_weibo:
                    umWeb.setTitle("税问发票管家：扫一扫就能管理发票工具");
                    umWeb.setDescription("税问发票管家：扫一扫就能管理发票工具");
                    copydata(1);
                    umWeb.setDescription(copy);
                    share(SHARE_MEDIA.SINA);
                    break;
                case R.id.tv_share_cancle:
                    sharePop.dismiss();
                    break;
            }
        }
    }

    /**
     * Shares whichever umWeb setdata chose last, or the static image if no details have arrived;
     * title and description are those set by the button just tapped.
     */
    public void share(SHARE_MEDIA shareMedia) {
        shareAction.withMedia(umWeb);
        shareAction.setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The popup is closed on success, failure and cancel alike; failure and cancel
                // also show a toast.
                sharePop.dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(ReceiptDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                sharePop.dismiss();
            }

            @Override

            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(ReceiptDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                sharePop.dismiss();
            }
        }).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API so that a platform's response can reach the
        // callback set in share().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
