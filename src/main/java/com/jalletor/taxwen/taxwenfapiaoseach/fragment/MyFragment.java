/*
 * Shows a screen with the login state, VIP status and expiry, a horizontal row of six price cards,
 * and rows that dial a number, copy text to the clipboard or open the login, purchase-list,
 * settings and privacy screens. Each onResume asks MyPresenter for first-purchase status, the card
 * prices and the extra amounts. Its callbacks isFrist, getVipType and getTipPrice fill fields that
 * the card adapter reads while binding. The default selection, a card tap or the duibi toggle
 * turns those fields into rechargeId, rechargePrice, incrementprice and isAuto. Opening VIP sends
 * these four values to makeorder, and getOrderPid then either goes straight to the payV2 Alipay
 * call for cards 0–2 or shows a popup offering Alipay or WeChat for the rest. Alipay results come
 * back from a worker thread through mHandler, which shows a toast.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.YinsiActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone.MyPhoneActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.vip.GouMaiActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseRVAdapter;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseViewHolder;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.bean.VipPriceBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.CuoWuBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.MakeOrderBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultAllBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PayResultBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.ReceiptVipTypeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.WeiXinBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.MyPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.CircleImageView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.alipay.PayResult;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.alipay.PayResultZ;
import com.jalletor.taxwen.taxwenfapiaoseach.view.MyView;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class MyFragment extends BasemvpFragment<MyView, MyPresenter> implements MyView, View.OnClickListener {

    public static MyFragment newInstance(){
        return new MyFragment();
    }
    /**
     * Assigned in initPresenter. onResume, the click handlers and the popups all call through it,
     * so it has to be set before onResume runs.
     */
    public MyPresenter myPresenter;
    public View view;
    private CircleImageView mCvReImg;
    private TextView mTvReMyLogin;
    private RecyclerView mRlReViplist;
    private TextView mTvReDuibi;
    private TextView mTvReOpenvip;
    private BasePopupWindow paywaypop;
    private LinearLayout mLlReKefu;
    private TextView mTvReKefu;
    private ImageView mIvReKefu;
    private LinearLayout mLlReWkefu;
    private TextView mTvReWkefu;
    private ImageView mIvReWkefu;
    private ImageView mIvMySetting;
    private LinearLayout mLlReYinsi;
    private TextView mTvReYinsi;
    private ImageView mIvReYinsi;
    private ImageView mIvMyVipicon;
    private TextView mTvMyVipend;
    private LinearLayout mLlReVippay;
    /**
     * Holds six cards once getVipType has run with three entries: positions 0–2 are built from
     * autocurrentmoney and 3–5 from currentmoney, in the order of name. The switch in onBind and
     * the tuijian array are both indexed by this position.
     */
    private List<VipPriceBean> mylistlist = new ArrayList<>();
    /**
     * Replaced by a new adapter on every getVipType call and null until the first one. The duibi
     * toggle and getTipPrice call notifyDataSetChanged on whichever adapter is current.
     */
    private BaseRVAdapter vipadapter;
    /**
     * Labels by card position. getVipType gives list entry i the label at index i in its first
     * pass and the label at index i+3 in its second.
     */
    private String[] name = {"连续包月","连续包季","连续包年","包月","包季","包年"};
    /**
     * rechargeId, rechargePrice, incrementprice and isAuto together form the selection sent to
     * makeorder. The default block in onBind and a card tap set all four, and the duibi toggle
     * changes incrementprice only.
     */
    private String rechargeId = "";
    /**
     * pid from the last makeorder response. getOrderPid and the PayWayPop buttons pass it to the
     * pay requests.
     */
    private String Orderid = "";
    private BasePopupWindow duigongpop;
    private BasePopupWindow fapiaopop;
    /**
     * msg.what codes that tell mHandler which type msg.obj holds: 1 means a String from pay, 2
     * means a Map from payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_PAY_FLAGZ = 2;
    /**
     * Set in isFrist to the negation of isIsPay. When true, card 0 is priced and charged with its
     * first-payment discount. Only a logged-in user triggers isFrist.
     */
    private boolean isfristvip = false;
    /**
     * Whether the extra amount is added to prices and orders. It starts true, so cards show and
     * charge the extra until the toggle is tapped, and while it is false incrementprice is 0.
     */
    private boolean isduibi = true;
    /**
     * False means the next onBind must reapply the default selection of card 0. onResume and
     * getTipPrice clear it, and the default block sets it.
     */
    private boolean flag = false;
    /**
     * True for cards 0–2. getOrderPid uses it to choose between the direct payV2 path and the
     * pay-way popup.
     */
    private boolean isAuto = false;
    /**
     * Extra amounts filled by getTipPrice. The three lianxu values are auto prices less their
     * discounts, and the three nolianxu values are the plain prices. All six stay 0 until that
     * callback arrives.
     */
    private int lianxumouth = 0;
    private int lianxuji = 0;
    private int lianxuyear = 0;
    private int nolianxumouth = 0;
    private int nolianxuji = 0;
    private int nolianxuyear = 0;
    private int incrementprice = 0;//推荐奖励金额
    private int rechargePrice = 0; //支付金额
    private int seletposition = 0;
    /**
     * Undiscounted auto prices. lianxumouthcopy is the amount card 0 adds for a buyer who is not
     * first-time.
     */
    private int lianxumouthcopy = 0;
    private int lianxujicopy = 0;
    private int lianxuyearcopy = 0;
    /**
     * Extra amount per card position, rebuilt by getTipPrice. Index 0 is the undiscounted month
     * amount, 1 and 2 are discounted amounts, and 3–5 are plain ones. Until then it holds six
     * zeros.
     */
    private int [] tuijian = new int[6];
    /**
     * msgApi and req are created in initWXAPI. getWeixinPay reuses the same PayReq and overwrites
     * each field it sets.
     */
    private IWXAPI msgApi;//微信api
    private PayReq req;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my,container,false);
        // Clears this stored Prefer value each time the view is created.
        Prefer.getInstance().setFaPiao("");
        // initView must run before onResume, which writes to mTvReMyLogin and the VIP views it
        // looks up.
        initView(view);
        // msgApi and req have to exist before getWeixinPay runs, and creating them together with
        // the view covers every payment started from it.
        initWXAPI();
        operation();
        return view;
    }

    /**
     * 注册微信
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        //将应用的appId注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        req = new PayReq();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so login state, VIP status and prices refresh after
        // LoginActivity or a payment.
        if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())){
            mTvReMyLogin.setText(Prefer.getInstance().getno());
        }else mTvReMyLogin.setText("登录");
        if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())){
            // Once isfristvip is known, the isFrist callback sends the two price requests below
            // again. A logged-in user therefore triggers each of them twice per resume.
            myPresenter.isFristVip();//判断是否是第一次充值
        }else {
            mIvMyVipicon.setVisibility(View.GONE);
            mTvMyVipend.setVisibility(View.GONE);
            mLlReVippay.setVisibility(View.GONE);
            mTvReMyLogin.setTextColor(getResources().getColor(R.color.white));
        }
        // Clearing flag makes the next bind select card 0 again, which drops any card tapped
        // before leaving the screen.
        flag = false;
        myPresenter.getReceiptVipType();
        // This request is sent even when no user id is stored, with whatever getUserid returns.
        myPresenter.getCuwurip(Prefer.getInstance().getUserid());
    }

    @Override
    public MyPresenter initPresenter() {
        // Keeping the presenter in a field lets the fragment call it directly, in addition to
        // returning it to the base class.
        myPresenter = new MyPresenter(this);
        return myPresenter;
    }

    private void initView(View view) {
        mCvReImg = (CircleImageView) view.findViewById(R.id.cv_re_img);
        mTvReMyLogin = (TextView) view.findViewById(R.id.tv_re_my_login);
        mRlReViplist = (RecyclerView) view.findViewById(R.id.rl_re_viplist);
        mTvReDuibi = (TextView) view.findViewById(R.id.tv_re_duibi);
        mTvReOpenvip = (TextView) view.findViewById(R.id.tv_re_openvip);
        TextView mTvReDuigong = (TextView) view.findViewById(R.id.tv_re_duigong);
        TextView mTvReTeam = (TextView) view.findViewById(R.id.tv_re_team);
        TextView mTvRebuylist = (TextView) view.findViewById(R.id.tv_re_buylist);
        LinearLayout mLlReDuigong = (LinearLayout) view.findViewById(R.id.ll_re_duigong);
        LinearLayout mLlReTeam = (LinearLayout) view.findViewById(R.id.ll_re_team);
        LinearLayout mLlrebuylist = (LinearLayout) view.findViewById(R.id.ll_re_buylist);
        mLlReKefu = (LinearLayout) view.findViewById(R.id.ll_re_kefu);
        mTvReKefu = (TextView) view.findViewById(R.id.tv_re_kefu);
        mIvReKefu = (ImageView) view.findViewById(R.id.iv_re_kefu);
        mLlReWkefu = (LinearLayout) view.findViewById(R.id.ll_re_wkefu);
        mTvReWkefu = (TextView) view.findViewById(R.id.tv_re_wkefu);
        mIvReWkefu = (ImageView) view.findViewById(R.id.iv_re_wkefu);
        mIvMySetting = (ImageView) view.findViewById(R.id.iv_my_setting);
        mLlReYinsi = (LinearLayout) view.findViewById(R.id.ll_re_yinsi);
        mTvReYinsi = (TextView) view.findViewById(R.id.tv_re_yinsi);
        mIvReYinsi = (ImageView) view.findViewById(R.id.iv_re_yinsi);
        mIvMyVipicon = (ImageView) view.findViewById(R.id.iv_my_vipicon);
        mTvMyVipend = (TextView) view.findViewById(R.id.tv_my_vipend);
        mLlReVippay = (LinearLayout) view.findViewById(R.id.ll_re_vippay);
        mTvReMyLogin.setOnClickListener(this);
        mTvReOpenvip.setOnClickListener(this);
        mLlReDuigong.setOnClickListener(this);
        mTvReDuigong.setOnClickListener(this);
        mLlrebuylist.setOnClickListener(this);
        mTvRebuylist.setOnClickListener(this);
        mTvReDuibi.setOnClickListener(this);
        mLlReTeam.setOnClickListener(this);
        mTvReTeam.setOnClickListener(this);
        mLlReKefu.setOnClickListener(this);
        mTvReKefu.setOnClickListener(this);
        mIvReKefu.setOnClickListener(this);
        mLlReWkefu.setOnClickListener(this);
        mTvReWkefu.setOnClickListener(this);
        mIvReWkefu.setOnClickListener(this);
        mIvMySetting.setOnClickListener(this);
        mLlReYinsi.setOnClickListener(this);
        mTvReYinsi.setOnClickListener(this);
        mIvReYinsi.setOnClickListener(this);
        // HORIZONTAL lays the price cards out in a single scrollable row.
        mRlReViplist.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
    }

    private void operation() {
    }

    @Override
    public void onClick(View v) {
        // Several ids share a case, so tapping a row, its text or its icon does the same thing.
        switch (v.getId()) {
            case R.id.tv_re_my_login:
                // Opens login only when no user id is stored. For a logged-in user this tap does
                // nothing.
                if (TextUtils.isEmpty(Prefer.getInstance().getUserid())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_re_openvip:
                // The return stops before makeorder, so no order is made without a user id.
                if (TextUtils.isEmpty(Prefer.getInstance().getUserid())){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Log.d("价格", "onClick: +"+rechargePrice);
                Log.d("价格推荐", "onClick: +"+incrementprice);
                // Sends the selection left by the last default bind, card tap or duibi toggle. If
                // no card list has been bound yet, rechargeId and rechargePrice still hold their
                // initial values.
                myPresenter.makeorder(Prefer.getInstance().getUserid(),rechargeId,rechargePrice,"",isduibi,incrementprice,isAuto);
                break;
            case R.id.ll_re_duigong:
            case R.id.tv_re_duigong:
                // A new popup is built on every tap and stored in duigongpop so that its close
                // button can dismiss it.
                duigongpop = new DuiGongPop(getContext());
                duigongpop.showPopupWindow();
                break;
            case R.id.ll_re_buylist:
            case R.id.tv_re_buylist:
                startActivity(new Intent(getContext(), GouMaiActivity.class));
                break;
            case R.id.tv_re_duibi:
                // isduibi is flipped only at the end of this case, so true here means the box is
                // being unchecked.
                if (isduibi){
                    //没有勾选对比
                    Drawable drawable = getResources().getDrawable( R.drawable.un_checked_btn);
                    // setCompoundDrawables draws using the drawable's bounds, so the bounds must
                    // be set first or the icon has zero size.
                    drawable.setBounds( 0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
                    mTvReDuibi.setCompoundDrawables(drawable, null, null, null);
                    incrementprice = 0;

                }else {
                    //勾选对比
                    Drawable drawable = getResources().getDrawable( R.drawable.checked_btn);
                    drawable.setBounds( 0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
                    mTvReDuibi.setCompoundDrawables(drawable, null, null, null);
                    if (isfristvip && seletposition == 0){
                        // As in the card click: only card 0 has the first-time discounted
                        // auto-month amount.
                        incrementprice = lianxumouth;
                    }else {
                        // Uses the entry for the selected card. For example, card 4 gets
                        // tuijian[4], which getTipPrice set to nolianxuji.
                        incrementprice = tuijian[seletposition];
                    }
                }
                isduibi= !isduibi;
                // Rebinding makes every card's shown price add or drop its extra amount. flag
                // stays true, so the current selection is kept.
                vipadapter.notifyDataSetChanged();
                break;
            case R.id.ll_re_team:
            case R.id.tv_re_team:
                // Built anew on each tap like DuiGongPop, and stored in fapiaopop for its close
                // button.
                fapiaopop = new FapiaoPop(getContext());
                fapiaopop.showPopupWindow();
                break;
            case R.id.ll_re_kefu:
            case R.id.tv_re_kefu:
            case R.id.iv_re_kefu:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));//跳转到拨号界面，同时传递电话号码
                startActivity(dialIntent);
                break;
            case R.id.ll_re_wkefu:
            case R.id.tv_re_wkefu:
            case R.id.iv_re_wkefu:
                // Copies a fixed string, the same one FapiaoPop copies, and confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, "example_service");
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_my_setting:
                // Opens login instead of the settings screen when no user id is stored.
                if (TextUtils.isEmpty(Prefer.getInstance().getUserid())){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {

                startActivity(new Intent(getContext(), MyPhoneActivity.class));
                }
                break;
            case R.id.ll_re_yinsi:
            case R.id.tv_re_yinsi:
            case R.id.iv_re_yinsi:
                startActivity(new Intent(getContext(), YinsiActivity.class));
                break;
        }
    }

    @Override
    public void getTipPrice(CuoWuBean bean) {
        // Reads only the first element of getIncrementTypeList, which therefore must hold at least
        // one entry. For example, automonthprice 1000 and monthdiscount 200 give lianxumouthcopy
        // 1000 and lianxumouth 800.
        lianxumouthcopy = bean.getIncrementTypeList().get(0).getAutomonthprice();
        lianxujicopy = bean.getIncrementTypeList().get(0).getAutoquarterprice();
        lianxuyearcopy = bean.getIncrementTypeList().get(0).getAutoyearprice();
        lianxumouth = bean.getIncrementTypeList().get(0).getAutomonthprice() - bean.getIncrementTypeList().get(0).getMonthdiscount();
        lianxuji = bean.getIncrementTypeList().get(0).getAutoquarterprice() - bean.getIncrementTypeList().get(0).getQuarterdiscount();
        lianxuyear = bean.getIncrementTypeList().get(0).getAutoyearprice() - bean.getIncrementTypeList().get(0).getYeardiscount();
        nolianxumouth = bean.getIncrementTypeList().get(0).getMonthprice();
        nolianxuji = bean.getIncrementTypeList().get(0).getQuarterprice();
        nolianxuyear = bean.getIncrementTypeList().get(0).getYearprice();
        //连续包月 连续包季 连续包年 包月 包季 包年
        // The auto quarter and year cards always show their extra amount less its discount.
        tuijian = new int[]{lianxumouthcopy,lianxuji,lianxuyear,nolianxumouth,nolianxuji,nolianxuyear};
        // The price list may have been bound before these amounts arrived: bind it again and
        // reapply the default selection with them.
        flag = false;
        if (vipadapter != null) vipadapter.notifyDataSetChanged();
    }

    @Override
    public void isFrist(JudgeBean bean) {
        // The pay section becomes visible only when this callback answers, so a logged-in user
        // sees it after the first-purchase check rather than at once.
        mLlReVippay.setVisibility(View.VISIBLE);
        // isIsPay false makes isfristvip true, which unlocks card 0's discounted price.
        isfristvip = !bean.isIsPay();
        if (bean.isIsVip()){
            mIvMyVipicon.setVisibility(View.VISIBLE);
            mTvMyVipend.setVisibility(View.VISIBLE);
            mTvReMyLogin.setTextColor(getResources().getColor(R.color.ore));
            // Shows the recharge order's end time followed by a fixed suffix. getRechargeOrder is
            // read only when isIsVip is true.
            mTvMyVipend.setText(bean.getRechargeOrder().getEndtime()+"到期");
        }else {
            mIvMyVipicon.setVisibility(View.GONE);
            mTvMyVipend.setVisibility(View.GONE);
            mTvReMyLogin.setTextColor(getResources().getColor(R.color.white));

        }
        // Requested again now that isfristvip is set, so the cards are rebound with it and,
        // through getTipPrice clearing flag, the default selection is recomputed.
        myPresenter.getReceiptVipType();
        myPresenter.getCuwurip(Prefer.getInstance().getUserid());
    }

    @Override
    public void getVipType(List<ReceiptVipTypeBean.RechargeListBean> list) {
        //发票vip升级最主要类型列表 连续包月 连续包季 连续包年
        mylistlist.clear();
        // An empty list leaves no cards. The adapter is still replaced and simply binds nothing.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {

                mylistlist.add(new VipPriceBean(name[i], String.valueOf(list.get(i).getId()), list.get(i).getAutocurrentmoney(), list.get(i).getFirstpaydiscount(), list.get(i).getSort(), list.get(i).getStatus(), list.get(i).getType()));

            }
            //发票vip升级最主要类型列表 包月 包季 包年
            for (int i = 0; i < list.size(); i++) {
                mylistlist.add(new VipPriceBean(name[i+3], String.valueOf(list.get(i).getId()), list.get(i).getCurrentmoney(), list.get(i).getFirstpaydiscount(), list.get(i).getSort(), list.get(i).getStatus(), list.get(i).getType()));
            }
        }
        Log.d("发票数据", "mylistlist+: "+mylistlist);
        // Each call installs a new adapter. The default selection is reapplied on its first bind
        // only if flag is false at that moment.
        vipadapter = new BaseRVAdapter(getContext(), mylistlist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_list_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Amounts are ints divided by 100 with integer division, so 2599 shows as 25. Each
                // case feeds the same sum to the price text and to the formatted lines.
                holder.getTextView(R.id.tv_vipname).setText(mylistlist.get(position).getTitlename());
                switch (position) {
                    case 0:
                        holder.getView(R.id.ll_item_hot).setVisibility(View.VISIBLE);
                        // Example for card 0 with price 3000, youhui 1000, lianxumouth 800 and
                        // lianxumouthcopy 1000: a first-time buyer sees 28, from 2800/100, and
                        // anyone else sees 40, from 4000/100. The bottom line below never
                        // subtracts the discount, so it shows 40 in both cases.
                        if (isfristvip){
                            if (isduibi){
                                holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxumouth)/100));
                            }else {
                                holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/100));
                            }

                        }else {
                            if (isduibi){
                                holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() + lianxumouthcopy)/100));
                            }else {
                                holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice())/100));
                            }

                        }
                        // Card 0 leaves tv_vip_zhehe empty, while cards 1–5 each put a divided
                        // figure there.
                        holder.getTextView(R.id.tv_vip_zhehe).setText("");
                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.VISIBLE);
                        if (isduibi){
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint5), (mylistlist.get(position).getPrice() + lianxumouthcopy)/100));
                        }else {
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint5), (mylistlist.get(position).getPrice())/100));
                        }
                        break;
                    case 1:
                        holder.getView(R.id.ll_item_hot).setVisibility(View.GONE);
                        if (isduibi){
                            // Cards 1 and 2 always subtract the first-payment discount, whether or
                            // not the buyer is first-time. hint4 gets the total divided by 3 here:
                            // price 9000, youhui 600 and lianxuji 900 give 9300, which shows as 93
                            // with a hint4 value of 31.
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuji)/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuji)/(3*100)));
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint7), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuji)/100));
                        }else {
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/(3*100)));
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint7), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/100));
                        }
                        // Set to VISIBLE explicitly because holders are recycled, and cards 3–5
                        // hide this view.
                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        holder.getView(R.id.ll_item_hot).setVisibility(View.VISIBLE);
                        if (isduibi){
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuyear)/100));
                            // For card 2 the hint4 value divides by 12: a total of 24000 shows as
                            // 240 with a hint4 value of 20.
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuyear)/(12*100)));
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint8), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice() + lianxuyear)/100));
                        }else {
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/(12*100)));
                            holder.getTextView(R.id.tv_vip_bottom).setText(String.format(getResources().getString(R.string.hint8), (mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice())/100));
                        }

                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // Cards 3–5 add their plain extra amount and never subtract a discount.
                        // Their bottom line and tv_vip_lianxuquxiao are made INVISIBLE, which
                        // keeps their space in the layout.
                        holder.getView(R.id.ll_item_hot).setVisibility(View.GONE);

                        if (isduibi){
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() + nolianxumouth)/100));
                            // Dividing by 1*100 makes card 3's hint4 value equal to its shown
                            // price.
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() + nolianxumouth)/(1*100)));
                        }else {
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice())/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice())/(1*100)));
                        }
                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.INVISIBLE);
                        holder.getTextView(R.id.tv_vip_lianxuquxiao).setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        holder.getView(R.id.ll_item_hot).setVisibility(View.GONE);
                        if (isduibi){
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() + nolianxuji)/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() + nolianxuji)/(3*100)));
                        }else {
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice())/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice())/(3*100)));
                        }
                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.INVISIBLE);
                        holder.getTextView(R.id.tv_vip_lianxuquxiao).setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        holder.getView(R.id.ll_item_hot).setVisibility(View.GONE);
                        if (isduibi){
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice() + nolianxuyear)/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice() + nolianxuyear)/(12*100)));
                        }else {
                            holder.getTextView(R.id.tv_vip_price).setText(String.valueOf((mylistlist.get(position).getPrice())/100));
                            holder.getTextView(R.id.tv_vip_zhehe).setText(String.format(getResources().getString(R.string.hint4), (mylistlist.get(position).getPrice())/(12*100)));
                        }

                        holder.getTextView(R.id.tv_vip_bottom).setVisibility(View.INVISIBLE);
                        holder.getTextView(R.id.tv_vip_lianxuquxiao).setVisibility(View.INVISIBLE);
                        break;
                }

                // Runs once after each onResume or getTipPrice, on the next bind, and selects card 0
                // by default. isAuto becomes true because card 0 is an auto-renew card.
                if (!flag){
                    if (mylistlist.size() != 0) {
                        // selectedPosition belongs to the adapter, which reads it below to choose
                        // each card's background. seletposition is the fragment's copy, used by
                        // the duibi toggle.
                        selectedPosition = 0;
                        seletposition = 0;
                        rechargeId = "" + mylistlist.get(0).getId();
                        Log.d("发票默认数据", "isfristvip: +"+isfristvip);
                        Log.d("发票默认数据", "mylistlist: +"+String.valueOf(mylistlist));
                        if (isfristvip)
                        {
                            // These amounts match what card 0 shows. For example, price 3000,
                            // youhui 1000 and lianxumouth 800 give rechargePrice 2000 and
                            // incrementprice 800 for a first-time buyer.
                            rechargePrice = mylistlist.get(0).getPrice() - mylistlist.get(0).getYouhuiprice();
                            if (isduibi){
                                incrementprice = lianxumouth;
                            }else {
                                incrementprice = 0;
                            }

                        }
                        else {
                            rechargePrice = mylistlist.get(0).getPrice();
                            if (isduibi){
                                // tuijian holds zeros until getTipPrice arrives, which then
                                // binds the cards again.
                                incrementprice = tuijian[0];
                            }else incrementprice = 0;

                        }
                        Log.d("发票默认数据", "rechargePrice: +"+rechargePrice);
                        Log.d("发票默认数据", "incrementprice: +"+incrementprice);
                        isAuto = true;
                        flag = true;
                    }
                }
                // Each bind sets a new listener that captures this card's position, so a tap uses
                // the position the card was bound at.
                holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {//点击选中该套餐
                    @Override
                    public void onClick(View v) {
                        seletposition = position;
                        vipadapter.selectedPosition = position;
                        // Rebinding every card moves the selected background to the tapped one.
                        // flag is already true, so the default block does not overwrite this tap.
                        vipadapter.notifyDataSetChanged();
                        // Cards i and i+3 carry the same id, so rechargeId alone does not tell an
                        // auto card from a plain one.
                        rechargeId = mylistlist.get(position).getId();
                        switch (position) {
                            // Card 0 applies the first-payment discount to first-time buyers, and
                            // cards 1 and 2 to everyone, as they show it. The other cards charge
                            // the full price. Each adds the matching tuijian entry.
                            case 0:
                                if (isfristvip)
                                {
                                    rechargePrice = mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice();
                                    if (isduibi){
                                        incrementprice = lianxumouth;
                                    }else {
                                        incrementprice = 0;
                                    }

                                }else {
                                    rechargePrice =  mylistlist.get(position).getPrice();
                                    if (isduibi){
                                        incrementprice = tuijian[position];
                                    }else {
                                        incrementprice = 0;
                                    }
                                }
                                break;
                            case 1:
                            case 2:
                                rechargePrice = mylistlist.get(position).getPrice() - mylistlist.get(position).getYouhuiprice();
                                if (isduibi){
                                    incrementprice = tuijian[position];
                                }else {
                                    incrementprice = 0;
                                }
                                break;
                            default:
                                rechargePrice =  mylistlist.get(position).getPrice();
                                if (isduibi){
                                    incrementprice = tuijian[position];
                                }else {
                                    incrementprice = 0;
                                }
                                break;
                        }
                        // Positions 0–2 are the cards built from autocurrentmoney. isAuto later
                        // sends their orders to ToAlipayAll instead of the pay-way popup.
                        if (position <= 2){
                            isAuto = true;
                        }else isAuto = false;
                    }
                });
                // Both branches set a background because a recycled holder still carries the
                // previous card's one.
                if (selectedPosition == position) {
                    holder.getView(R.id.ll_root).setBackground(getResources().getDrawable(R.drawable.bg_circle_orgin5copy));
                } else {
                    holder.getView(R.id.ll_root).setBackground(getResources().getDrawable(R.drawable.bg_circle_orgin5));
                }

            }
        }
        ;
        mRlReViplist.setAdapter(vipadapter);
    }

    @Override
    public void getOrderPid(MakeOrderBean bean) {
        // Orderid is saved before either path, because the pay-way popup reads it later when a
        // button is tapped.
        Orderid = bean.getPid();
        if (isAuto){
            // The user id is passed for two parameters. The order string comes back in
            // getToPayAll.
            myPresenter.ToAlipayAll(Orderid,Prefer.getInstance().getUserid(),Prefer.getInstance().getUserid(), rechargeId);

        }else {
            // Stored in paywaypop before it is shown, so the popup's buttons can dismiss this same
            // instance.
            paywaypop = new PayWayPop(getContext());
            paywaypop.showPopupWindow();
        }

    }

    @Override
    public void getToPay(PayResultBean bean) {
        // orderInfo is never reassigned, so the runnable below can capture it.
        String orderInfo = bean.getResultMap().getOrderStr();   // 订单信息

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // pay returns only when the Alipay flow ends, so it runs on this worker thread
                // rather than the main one.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo, true);

                // The result is handed to mHandler because the toasts have to run on the Handler's
                // thread, not on this one.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付宝
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getToPayAll(PayResultAllBean bean) {
        String orderInfo = bean.getResultMap().getOrderStr();
        final Runnable payRunnableZ = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 returns a Map rather than a String, so the message is tagged SDK_PAY_FLAGZ
                // for PayResultZ to parse.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAGZ;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付宝
        Thread payThreadY = new Thread(payRunnableZ);
        payThreadY.start();
    }

    @Override
    public void getWeixinPay(WeiXinBean bean) {
        req.appId = "YOUR_WX_APP_ID";
        // Fills the shared PayReq from the server's result map. packageValue is the fixed value
        // that a WeChat app-pay request carries.
        req.nonceStr = bean.getResultMap().getNoncestr();
        req.packageValue = "Sign=WXPay";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = bean.getResultMap().getPrepayid();
        req.timeStamp = bean.getResultMap().getTimestamp();
        req.sign = bean.getResultMap().getSign();
        //将应用的appId注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        // sendReq hands the request to the WeChat app, and its outcome does not pass through
        // mHandler.
        msgApi.sendReq(req);
    }

    @Override
    public void setisvip(IsInVoiceVipBean bean) {
        // Only a getVip value of 0 stores "no". Any other value stores "yes".
        if (bean.getData().getVip() == 0){
            Prefer.getInstance().setVip("no");
        }else {
            Prefer.getInstance().setVip("yes");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理支付宝返回结果
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler is built with the no-argument constructor, so it runs on the Looper of the
            // thread that creates the fragment, normally the main thread, where Toast can be
            // shown.
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the String that pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("支付结果", "resultStatus: +" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(getContext(), "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every status other than the two checked above shows the failure toast.
                        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_PAY_FLAGZ: {
                    @SuppressWarnings("unchecked")
                    PayResultZ payResult = new PayResultZ((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(getContext(), "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // OkGo's cancelAll cancels all of the library's pending requests, including any this
        // fragment's presenter started.
        OkGo.getInstance().cancelAll();
    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onSuccess(int i) {
    }

    /**
     * Lets the user choose Alipay or WeChat for an order from cards 3–5. Each button marks itself
     * checked, starts that pay request with Orderid and closes the popup.
     */
    class PayWayPop extends BasePopupWindow {
        private TextView mTvPaypopZhifubao;
        private TextView mTvPaypopWeixin;

        public PayWayPop(Context context) {
            // The views are looked up right after super(context), which relies on the layout from
            // onCreateContentView already being in place at that point.
            super(context);
            mTvPaypopZhifubao = (TextView) findViewById(R.id.tv_paypop_zhifubao);
            mTvPaypopWeixin = (TextView) findViewById(R.id.tv_paypop_weixin);
            bindevent();
        }

        private void bindevent() {
            mTvPaypopZhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawaleft = MyFragment.this.getResources().getDrawable( R.drawable.checked_btn);
                    drawaleft.setBounds( 0 , 0 , drawaleft.getMinimumWidth() , drawaleft.getMinimumHeight());
                    mTvPaypopZhifubao.setCompoundDrawables(drawaleft, null, null, null);
                    Drawable drawarig = MyFragment.this.getResources().getDrawable( R.drawable.un_checked_btn);
                    drawarig.setBounds( 0 , 0 , drawarig.getMinimumWidth() , drawarig.getMinimumHeight());
                    mTvPaypopWeixin.setCompoundDrawables(drawarig, null, null, null);
                    // ToAlipay answers through getToPay, which uses the String-returning pay call
                    // and SDK_PAY_FLAG.
                    myPresenter.ToAlipay(Orderid);
                    // paywaypop is the field getOrderPid set just before showing, so this
                    // dismisses this popup.
                    paywaypop.dismiss();
                }
            });
            mTvPaypopWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawaleft = MyFragment.this.getResources().getDrawable( R.drawable.checked_btn);
                    drawaleft.setBounds( 0 , 0 , drawaleft.getMinimumWidth() , drawaleft.getMinimumHeight());
                    mTvPaypopWeixin.setCompoundDrawables(drawaleft, null, null, null);
                    Drawable drawarig = MyFragment.this.getResources().getDrawable( R.drawable.un_checked_btn);
                    drawarig.setBounds( 0 , 0 , drawarig.getMinimumWidth() , drawarig.getMinimumHeight());
                    mTvPaypopZhifubao.setCompoundDrawables(drawarig, null, null, null);
                    // ToWeiXin answers through getWeixinPay, which fills the shared PayReq from
                    // the response.
                    myPresenter.ToWeiXin(Orderid);
                    paywaypop.dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.layout_paypop);
        }
    }

    /**
     * Shows layout_duigongpop. The copy button copies whatever text tv_re_copycontent holds, so
     * changing that view's text changes what is copied.
     */
    class DuiGongPop extends BasePopupWindow{

        private ImageView mIvReDuigongClose;
        private TextView mTvReCopycontent;
        private TextView mTvReCopy;
        private LinearLayout mLl;

        public DuiGongPop(Context context) {
            super(context);
            mIvReDuigongClose = (ImageView) findViewById(R.id.iv_re_duigong_close);
            mTvReCopycontent = (TextView) findViewById(R.id.tv_re_copycontent);
            mTvReCopy = (TextView) findViewById(R.id.tv_re_copy);
            bindevent();
        }

        private void bindevent() {
            mTvReCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) MyFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, mTvReCopycontent.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
            mIvReDuigongClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // duigongpop is set in onClick right before showing, so it refers to this
                    // popup.
                    duigongpop.dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.layout_duigongpop);
        }
    }

    /**
     * Built the same way as DuiGongPop, but its copy button places a fixed string on the clipboard
     * instead of a view's text.
     */
    class FapiaoPop extends BasePopupWindow {
        ImageView mIvFaPiaoPopClose;
        TextView mTvFaPiaoPopCopy;

        public FapiaoPop(Context context) {
            super(context);
            mIvFaPiaoPopClose = (ImageView) findViewById(R.id.iv_fapiaopop_close);
            mTvFaPiaoPopCopy = (TextView) findViewById(R.id.tv_fapiaopop_copy);
            bindevent();
        }

        private void bindevent() {
            mIvFaPiaoPopClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fapiaopop.dismiss();
                }
            });
            mTvFaPiaoPopCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) MyFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, "example_service");
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.layout_fapiaopop);
        }
    }
}
