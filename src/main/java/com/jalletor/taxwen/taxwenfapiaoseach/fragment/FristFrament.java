/*
 * Drives the home screen for invoice entry: the user picks an "in" or "out" option, then opens
 * invoice entry, a scan screen or a check screen. The choice is kept in mreceiptOpen and copied
 * into the static EXTRA.opem, which the entry path forwards. Entry and scan are gated the same
 * way: with no stored user id the user goes to LoginActivity; an empty getOne() lets them through;
 * otherwise the VIP string cached by setisvip decides between opening the screen and showing Pops.
 * On a first install, YinsiPops blocks the screen until a privacy choice is made.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.MainActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.ChaYanActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.EntryInvoiceActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.ErWeiMaActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.model.IsInVoiceVipBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.FristPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.view.FristView;

import razerdp.basepopup.BasePopupWindow;

public class FristFrament extends BasemvpFragment<FristView, FristPresenter> implements FristView, View.OnClickListener {
    private View view;
    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private TextView mTvHcclistTitle;
    private TextView mTvFristIn;
    private TextView mTvFristOut;
    private LinearLayout mLlFristInfapiao1;
    private LinearLayout mLlFristInfapiao2;
    private ImageView mIvFristInfapiao3;
    private LinearLayout mLlFristShuoming1;
    private LinearLayout mLlFristShuoming2;
    private ImageView mIvFristShuoming3;
    private FrameLayout mFramelapu;
    private TextView mTvAgree;
    private TextView mTvDisAgree;
    private int outorin = 1;
    /**
     * Holds "1" for the in option and "0" for the out option; it starts at "1" to match the
     * default that operation() publishes.
     */
    private String mreceiptOpen = "1";
    public FristPresenter fristPresenter;
    /**
     * Privacy checkbox state for YinsiPops; the close button only dismisses the popup while this
     * is true.
     */
    public boolean isagree = false;
    public BasePopupWindow yinsipops;
    public static FristFrament newInstance() {
        return new FristFrament();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_frist, container, false);
        // initView must run first so the views and listeners exist before operation() may show the
        // popup over them.
        initView(view);
        operation();
        return view;
    }

    private void operation() {
        // An empty first-install flag means the privacy choice was never accepted. Back press and
        // outside touch are disabled, so only the popup's own buttons can end it.
        if(TextUtils.isEmpty(Prefer.getInstance().getFristInstall())){
            yinsipops = new YinsiPops(getActivity());
            yinsipops.setBackPressEnable(false);
            yinsipops.setAllowDismissWhenTouchOutside(false);
            yinsipops.showPopupWindow();
        }
        // Publishes the default "1" so the entry path has a value even if the user never taps an
        // option.
        EXTRA.opem = mreceiptOpen;
    }

    /**
     * Binds the layout views and routes every clickable one to this fragment's onClick; the status
     * bar, action bar and title are only looked up.
     */
    private void initView(View view) {
        mStatusbar = (StatusBarHeightView) view.findViewById(R.id.statusbar);
        mActionbar = (RelativeLayout) view.findViewById(R.id.actionbar);
        mTvHcclistTitle = (TextView) view.findViewById(R.id.tv_hcclist_title);
        mTvFristIn = (TextView) view.findViewById(R.id.tv_frist_in);
        mTvFristOut = (TextView) view.findViewById(R.id.tv_frist_out);
        mLlFristInfapiao1 = (LinearLayout) view.findViewById(R.id.ll_frist_infapiao1);
        mLlFristInfapiao2 = (LinearLayout) view.findViewById(R.id.ll_frist_infapiao2);
        mIvFristInfapiao3 = (ImageView) view.findViewById(R.id.iv_frist_infapiao3);
        mLlFristShuoming1 = (LinearLayout) view.findViewById(R.id.ll_frist_shuoming1);
        mLlFristShuoming2 = (LinearLayout) view.findViewById(R.id.ll_frist_shuoming2);
        mIvFristShuoming3 = (ImageView) view.findViewById(R.id.iv_frist_shuoming3);
        mFramelapu = (FrameLayout) view.findViewById(R.id.framelapu);
        ///监听
        mTvFristIn.setOnClickListener(this);
        mTvFristOut.setOnClickListener(this);
        mLlFristInfapiao1.setOnClickListener(this);
        mLlFristInfapiao2.setOnClickListener(this);
        mIvFristInfapiao3.setOnClickListener(this);
        mLlFristShuoming1.setOnClickListener(this);
        mLlFristShuoming2.setOnClickListener(this);
        mIvFristShuoming3.setOnClickListener(this);
        mFramelapu.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_frist_in:
                // Selecting "in" marks mTvFristIn checked and mTvFristOut unchecked; the out case
                // mirrors this with "0".
                mreceiptOpen = "1";
                Drawable drawable = getResources().getDrawable(R.drawable.checked);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //进入发票显示
                mTvFristIn.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable1 = getResources().getDrawable(R.drawable.un_check);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvFristOut.setCompoundDrawables(drawable1, null, null, null);
                // Keeps the static copy in step, because the entry branch below sends EXTRA.opem
                // rather than mreceiptOpen.
                EXTRA.opem = mreceiptOpen;
                break;

            case R.id.tv_frist_out:
                mreceiptOpen = "0";
                Drawable drawable2 = getResources().getDrawable(R.drawable.checked);
                // 这一步必须要做,否则不会显示.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvFristOut.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable3 = getResources().getDrawable(R.drawable.un_check);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvFristIn.setCompoundDrawables(drawable3, null, null, null);
                EXTRA.opem = mreceiptOpen;
                break;

            case R.id.ll_frist_infapiao1:
            case R.id.ll_frist_infapiao2:
            case R.id.iv_frist_infapiao3:
                // Same gate as the scan case below: no user id leads to login; an empty getOne()
                // opens the screen directly; otherwise the cached VIP string must contain "yes",
                // or else Pops is shown.
                if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())) {
                    if (TextUtils.isEmpty(Prefer.getInstance().getOne())) {
                        Intent intent = new Intent(getActivity(), EntryInvoiceActivity.class);
                        intent.putExtra("receiptOpen", EXTRA.opem);
                        startActivity(intent);

                    } else {
                        // The string comes from setisvip, which runs only after onResume's
                        // asynchronous check, so a stale value from an earlier session may decide
                        // here.
                        if (Prefer.getInstance().getVip().contains("yes")) {
                            Intent intent = new Intent(getActivity(), EntryInvoiceActivity.class);
                            intent.putExtra("receiptOpen", EXTRA.opem);
                            startActivity(intent);
                        } else {
                            ///弹出弹框
                            pops = new Pops(getContext());
                            pops.showPopupWindow();
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.framelapu:
                if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())) {
                    if (TextUtils.isEmpty(Prefer.getInstance().getOne())) {
                        // The scan screen gets the current mreceiptOpen through its factory method
                        // instead of an extra set here.
                        startActivity(ErWeiMaActivity.createIntent(getContext(), mreceiptOpen));

                    } else {
                        if (Prefer.getInstance().getVip().contains("yes")) {

                            startActivity(ErWeiMaActivity.createIntent(getContext(), mreceiptOpen));
                        } else {
                            ///弹出弹框
                            pops = new Pops(getContext());
                            pops.showPopupWindow();
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_frist_shuoming1:
            case R.id.ll_frist_shuoming2:
            case R.id.iv_frist_shuoming3:
                //查验
                startActivity(new Intent(getActivity(), ChaYanActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

       // Refreshes VIP status each time the fragment resumes while logged in; the presenter
       // reports back through setisvip.
       if(!TextUtils.isEmpty(Prefer.getInstance().getUserid())){
           fristPresenter.isVip(Prefer.getInstance().getUserid());
       }

    }

    @Override
    public void onSuccess(int flag) {

    }

    @Override
    public void onError(int flag) {

    }

    @Override
    public FristPresenter initPresenter() {
        // Keeps the presenter in a field because onResume calls it directly.
        fristPresenter = new FristPresenter(this);
        return fristPresenter;
    }

    @Override
    public void setisvip(IsInVoiceVipBean data) {
        // Any value other than 0 counts as VIP; for example, vip 2 is stored as "yes". The result
        // is a string that the click handlers test with contains("yes").
        if (data.getData().getVip() == 0) {
            Prefer.getInstance().setVip("no");
        } else {
            Prefer.getInstance().setVip("yes");
        }
    }

    ////普通用户弹框///////////////////////////////
    public BasePopupWindow pops;

    /**
     * Popup shown to logged-in non-VIP users; its button stores a value with setFaPiao and then
     * starts MainActivity.
     */
    class Pops extends BasePopupWindow {

        public Pops(Context context) {
            super(context);
            bindevent();
        }

        /**
         * Java runs this initializer after super(context) returns and before bindevent() in the
         * constructor, so the lookup relies on the popup's content view existing by then.
         */
        TextView mTvVipopopsJoin = (TextView) findViewById(R.id.tv_vipopops_join);

        private void bindevent() {
            mTvVipopopsJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefer.getInstance().setFaPiao("我的");
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // Dismisses through the outer pops field, which holds the instance that was
                    // last created and shown.
                    pops.dismiss();
                }
            });

        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.vippops);
        }

    }

    class YinsiPops extends BasePopupWindow {
        /**
         * These initializers run right after super(context), before the constructor body wires
         * their listeners.
         */
        private RelativeLayout mRlAllas = (RelativeLayout) findViewById(R.id.rl_allas);
        private ImageView mIvYinsipopClose = (ImageView) findViewById(R.id.iv_yinsipop_close);
        private LinearLayout mLlYinsipopChoose = (LinearLayout) findViewById(R.id.ll_yinsipop_choose);
        private ImageView mIvYinsipopStatuts = (ImageView) findViewById(R.id.iv_yinsipop_statuts);

        public YinsiPops(Context context) {
            super(context);
            // Assigns the fragment's own fields, so the agree and disagree buttons stay reachable
            // from the outer class.
            mTvAgree = (TextView)findViewById(R.id.tv_agree);
            mTvDisAgree = (TextView)findViewById(R.id.tv_disagree);
            //关闭弹框
            mIvYinsipopClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isagree){
                        FristFrament.this.yinsipops.dismiss();
                    }else{
                        Toast.makeText(getContext(),"请同意隐私政策",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ///同意隐私协议
            mLlYinsipopChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visuals are set from the state before the flip: when isagree is false,
                    // the checked icon and blue button appear, and then isagree becomes true.
                    if(isagree){
                        mIvYinsipopStatuts.setImageResource(R.drawable.nopublic2x);
                        mTvAgree.setBackgroundColor(getResources().getColor(R.color.gray165));
                        mTvAgree.setTextColor(getResources().getColor(R.color.black69));
                    }else{
                        mIvYinsipopStatuts.setImageResource(R.drawable.public2x);
                        mTvAgree.setBackgroundColor(getResources().getColor(R.color.blue0153255));
                        mTvAgree.setTextColor(getResources().getColor(R.color.white));
                    }
                    isagree = !isagree;
                }
            });
            mTvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing a non-empty flag stops operation() from showing this popup on later
                    // creations; this handler does not check isagree.
                    Prefer.getInstance().setFristInstall("nofrist");
                    FristFrament.this.yinsipops.dismiss();
                }
            });
            mTvDisAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag and ends the process, so the next launch finds it empty and
                    // shows the popup again.
                    Prefer.getInstance().setFristInstall("");
                    System.exit(0);
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.yinsipop);
        }

    }
}
