/*
 * Lets the user enter an invoice by hand (code, number, issue date, an issued or received choice,
 * and either an amount or a six-digit check code) and sends it through
 * ErWeiMaPresenter.AddInvoice. The same rules turn the invoice code into a two-digit type in three
 * places: parseIntent for intent extras, a TextWatcher while the code is typed, and onClick again
 * on submit. That type decides whether the amount row or the check-code row is shown. The
 * mreceipt* fields, isInvoicetypeone and isbinding carry state from these steps into the submit
 * call. Results come back through onSuccess and onError, and a date picked in ScreenPopActivity
 * arrives in onActivityResult.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.frist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.MyApplication;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.ScreenPopActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.ErWeiMaPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.ConfirmUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.TimeUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ErWeiMaView;
import com.lzy.okgo.OkGo;

import java.util.Objects;

/**
 * @description : 发票录入
 * 根据发票代码判断发票种类，显示金额或校验码输入项。
 * 校验码长度不为6时有弹窗。
 */
public class EntryInvoiceActivity extends BasemvpActivity<ErWeiMaView, ErWeiMaPresenter> implements ErWeiMaView, View.OnClickListener {

    /**
     * Set by initPresenter and used only for the AddInvoice call on submit; it is the same object
     * the base class gets from initPresenter.
     */
    private ErWeiMaPresenter erWeiMaPresenter;

    /**
     * These start as "" so that equals on mreceiptType works before any code is classified.
     * parseIntent may replace the others with null from the intent.
     */
    public String mreceiptCode = "", mreceiptNumber = "", mreceiptType = "", mreceiptDate = "", mreceiptMoney = "", mreceiptCheck = "", mreceiptOpen = "", mreceiptId = "";
    private boolean isInvoicetypeone = true;// true为需输入金额的发票，false为需输入校验码的发票
    private int EightCode, FristCode;//发票代码第八位，发票代码第一位
    private int ticketnum = 0;//已输入发票的张数
    private boolean isbinding = true;//是否有用户id
    private String LastCode;//发票代码后两位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_invoice);
        // Called again before each submit in onClick, so whatever it sets up is refreshed right
        // before each request.
        MyApplication.setHeader();
        initView();
        // parseIntent must run before operation: the code watcher is attached only in operation, so
        // the text set from the intent does not trigger it, and parseIntent has to classify the
        // code itself.
        parseIntent();
        operation();
    }

    @Override
    public ErWeiMaPresenter initPresenter() {
        // Keeps a typed reference in erWeiMaPresenter while also returning it to the base class,
        // so onClick can call AddInvoice without a cast.
        return erWeiMaPresenter = new ErWeiMaPresenter(this);
    }

    private LinearLayout mLlBar;
    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvHcclistTitle, mTvEntryinvoiceOut, mTvEntryinvoiceIn, mTvEntryinvoiceDate;
    private EditText mEtEntryinvoiceCode, mEtEntryinvoiceNum;
    private LinearLayout mLlInvoiceMoney, mLlInvoiceJiaoyancode;
    private TextView mTvEntryinvoiceMoneyname, mTvReTicketnum;
    private EditText mEtEntryinvoiceMoneytip, mEtEntryinvoiceJiaoyancode;
    private TextView mTvEntryinvoiceComplete;

    /**
     * Only looks up views and wires clicks; texts, filters and the watcher are set later, so this
     * must run before parseIntent and operation, which both use these fields.
     */
    private void initView() {
        mLlBar = (LinearLayout) findViewById(R.id.ll_bar);
        mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
        mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);
        mTvEntryinvoiceOut = (TextView) findViewById(R.id.tv_entryinvoice_out);
        mTvEntryinvoiceIn = (TextView) findViewById(R.id.tv_entryinvoice_in);
        mEtEntryinvoiceCode = (EditText) findViewById(R.id.et_entryinvoice_code);
        mEtEntryinvoiceNum = (EditText) findViewById(R.id.et_entryinvoice_num);
        mTvEntryinvoiceDate = (TextView) findViewById(R.id.tv_entryinvoice_date);
        mLlInvoiceJiaoyancode = (LinearLayout) findViewById(R.id.ll_invoice_jiaoyancode);
        mEtEntryinvoiceJiaoyancode = (EditText) findViewById(R.id.et_entryinvoice_jiaoyancode);
        mLlInvoiceMoney = (LinearLayout) findViewById(R.id.ll_invoice_money);
        mTvEntryinvoiceMoneyname = (TextView) findViewById(R.id.tv_entryinvoice_moneyname);
        mEtEntryinvoiceMoneytip = (EditText) findViewById(R.id.et_entryinvoice_moneytip);
        mTvReTicketnum = (TextView) findViewById(R.id.tv_re_ticketnum);
        mTvEntryinvoiceComplete = (TextView) findViewById(R.id.tv_entryinvoice_complete);
        // Five views route to onClick: back, the two issued and received toggles, the date picker
        // and the submit button. The code and number fields take no clicks.
        mLayActionbarLeft.setOnClickListener(this);
        mTvEntryinvoiceOut.setOnClickListener(this);
        mTvEntryinvoiceIn.setOnClickListener(this);
        mTvEntryinvoiceDate.setOnClickListener(this);
        mTvEntryinvoiceComplete.setOnClickListener(this);

    }

    /**
     * Prefills the form from extras and classifies the prefilled code so the right input row shows
     * at once. Missing extras give null fields, and every check below uses TextUtils.isEmpty,
     * which treats null the same as empty.
     */
    private void parseIntent() {
        mreceiptCode = getIntent().getStringExtra("receiptCode");//发票代码
        mreceiptNumber = getIntent().getStringExtra("receiptNumber");//发票号码
        mreceiptDate = getIntent().getStringExtra("receiptDate");//开票日期
        mreceiptCheck = getIntent().getStringExtra("receiptCheck");//检验码
        mreceiptOpen = getIntent().getStringExtra("receiptOpen");//发票是否开出
        mreceiptId = getIntent().getStringExtra("receiptId");//区分是哪一张发票内信息
        // With no receiptOpen extra, neither toggle gets a drawable here, so the layout's own
        // state is kept and mreceiptOpen stays null until a toggle is clicked.
        if (!TextUtils.isEmpty(mreceiptOpen)) {
            if (mreceiptOpen.equals("1")) {
                // setCompoundDrawables draws the drawable within its own bounds, so setBounds must
                // come first or it would be drawn at zero size; the same pattern repeats in
                // onClick.
                Drawable drawable = getResources().getDrawable(R.drawable.checked_btn);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEntryinvoiceOut.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.drawable.un_checked_btn);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvEntryinvoiceIn.setCompoundDrawables(drawable2, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.checked_btn);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEntryinvoiceIn.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.drawable.un_checked_btn);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvEntryinvoiceOut.setCompoundDrawables(drawable2, null, null, null);
            }
        }
        // Fields are filled before the code is classified, so a code cleared below (mreceiptCode =
        // "") still shows in the edit text, and onClick rereads it from there anyway.
        mEtEntryinvoiceCode.setText(mreceiptCode);
        mEtEntryinvoiceNum.setText(mreceiptNumber);
        mTvEntryinvoiceDate.setText(mreceiptDate);
        mEtEntryinvoiceJiaoyancode.setText(mreceiptCheck);
        if (!TextUtils.isEmpty(mreceiptCode)) {
            if (ConfirmUtils.isNumeric(mreceiptCode)) {
                // Only codes of exactly 10 or 12 digits are classified; any other length empties
                // mreceiptCode and leaves mreceiptType "", so neither row is toggled.
                if (mreceiptCode.length() == 10 || mreceiptCode.length() == 12) {
                    if (mreceiptCode.length() == 10) {
                        // For a 10-digit code, the eighth character (index 7) picks the type. For
                        // example, "0000000500" has '5' at index 7, which gives "01". Digits 0, 4,
                        // 8 and 9 match no case and leave mreceiptType unchanged.
                        EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                        switch (EightCode) {
                            case 1:
                            case 5:
                                mreceiptType = "01";
                                break;
                            case 3:
                            case 6:
                                mreceiptType = "04";
                                break;
                            case 7:
                            case 2:
                                mreceiptType = "02";
                                break;
                            default:
                                break;

                        }
                    } else {
                        //长度为12时，特殊的发票代码
                        if (mreceiptCode.equals("144031539110") ||
                                mreceiptCode.equals("131001570151") ||
                                mreceiptCode.equals("133011501118") ||
                                mreceiptCode.equals("111001571071")
                        ) {
                            // These four 12-digit codes are matched as whole strings before the
                            // digit rules, so they get type "10" whatever their first, eighth or
                            // last digits are.
                            mreceiptType = "10";
                        } else {
                            // For other 12-digit codes, the first digit, the eighth digit and the
                            // last two characters are read together; substring(7, 8) and
                            // substring(0, 1) are single characters, so parseInt gives 0 to 9.
                            EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                            FristCode = Integer.parseInt(mreceiptCode.substring(0, 1));//第一位判断用
                            LastCode = mreceiptCode.substring(mreceiptCode.length() - 2, mreceiptCode.length());
                            // A leading 0 means the last two characters decide the type. For
                            // example, "012345678911" ends in "11" and gives "10". Endings not
                            // listed clear mreceiptCode.
                            if (FristCode == 0) {
                                switch (LastCode) {
                                    case "11":
                                        mreceiptType = "10";
                                        break;
                                    case "12":
                                        mreceiptType = "14";
                                        break;
                                    case "17":
                                        mreceiptType = "15";
                                        break;
                                    case "04":
                                    case "05":
                                        mreceiptType = "04";
                                        break;
                                    case "06":
                                    case "07":
                                        mreceiptType = "11";
                                        break;
                                    default:
                                        mreceiptCode="";
                                        break;
                                }
                            } else if (EightCode == 2) {
                                mreceiptType = "03";
                            }else {
                                mreceiptCode="";
                            }
                        }
                    }
                }else {
                    mreceiptCode="";
                }
            }
            // Types "01", "02", "03" and "15" need an amount: the amount row is shown, the
            // check-code row is hidden, and isInvoicetypeone becomes true so onClick will require
            // mreceiptMoney.
            if (mreceiptType.equals("01") || mreceiptType.equals("02") || mreceiptType.equals("03") || mreceiptType.equals("15")) {
                mLlInvoiceMoney.setVisibility(View.VISIBLE);
                mLlInvoiceJiaoyancode.setVisibility(View.GONE);
                mEtEntryinvoiceMoneytip.setHint(R.string.hint474);
                isInvoicetypeone = true;
                // Only the label over the amount field differs between these four types; the hint
                // set just above is shared by all of them.
                switch (mreceiptType) {
                    case "01":
                        mTvEntryinvoiceMoneyname.setText(R.string.hint473);
                        break;
                    case "02":
                        mTvEntryinvoiceMoneyname.setText(R.string.hint475);
                        break;
                    case "03":
                        mTvEntryinvoiceMoneyname.setText(R.string.hint476);
                        break;
                    case "15":
                        mTvEntryinvoiceMoneyname.setText(R.string.hint477);
                        break;

                    default:
                        break;
                }
            } else if (mreceiptType.equals("04") || mreceiptType.equals("10") || mreceiptType.equals("11") || mreceiptType.equals("14")) {
                mLlInvoiceMoney.setVisibility(View.GONE);
                mLlInvoiceJiaoyancode.setVisibility(View.VISIBLE);
                isInvoicetypeone = false;
            }
        }
    }

    /**
     * Runs after parseIntent, so the watcher added here reacts only to edits the user makes, not
     * to the prefilled text.
     */
    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        // isbinding records whether a user id is stored. It is read once here and passed to
        // AddInvoice on every submit, so a login made while this screen is open is not seen.
        if(TextUtils.isEmpty(Prefer.getInstance().getUserid())){
            isbinding=false;
        }else{
            isbinding=true;
        }
        // The length caps match the rules: a code of at most 12 characters, a number of at most 8,
        // and a check code of at most 6. Since the check code cannot go above 6, the length test
        // in onClick only rejects shorter input.
        mEtEntryinvoiceCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        mEtEntryinvoiceNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mEtEntryinvoiceJiaoyancode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Reclassifies the code while it is typed, so the amount or check-code row switches as
        // soon as the code reaches a valid length.
        mEtEntryinvoiceCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths other than 10 and 12, including the empty text set after a successful
                // entry, leave the type, the rows and mreceiptCode as they were. Only lengths 10
                // and 12 go on to classification.
                if (s.length() == 10 || s.length() == 12) {
                    // Updates the shared mreceiptCode; onClick later overwrites it from the field,
                    // so the value set here mainly drives the layout.
                    mreceiptCode = s.toString();
                    if (ConfirmUtils.isNumeric(mreceiptCode)) {
                        if (mreceiptCode.length() == 10 || mreceiptCode.length() == 12) {
                            if (mreceiptCode.length() == 10) {
                                EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                                switch (EightCode) {
                                    case 1:
                                    case 5:
                                        mreceiptType = "01";
                                        break;
                                    case 3:
                                    case 6:
                                        mreceiptType = "04";
                                        break;
                                    case 7:
                                    case 2:
                                        mreceiptType = "02";
                                        break;
                                    default:
                                        break;

                                }
                            } else {
                                //长度为12时，特殊的发票代码
                                if (mreceiptCode.equals("144031539110") ||
                                        mreceiptCode.equals("131001570151") ||
                                        mreceiptCode.equals("133011501118") ||
                                        mreceiptCode.equals("111001571071")
                                ) {
                                    mreceiptType = "10";
                                } else {
                                    EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                                    FristCode = Integer.parseInt(mreceiptCode.substring(0, 1));//第一位判断用
                                    LastCode = mreceiptCode.substring(mreceiptCode.length() - 2, mreceiptCode.length());
                                    if (FristCode == 0) {
                                        switch (LastCode) {
                                            case "11":
                                                mreceiptType = "10";
                                                break;
                                            case "12":
                                                mreceiptType = "14";
                                                break;
                                            case "17":
                                                mreceiptType = "15";
                                                break;
                                            case "04":
                                            case "05":
                                                mreceiptType = "04";
                                                break;
                                            case "06":
                                            case "07":
                                                mreceiptType = "11";
                                                break;
                                            default:
                                                mreceiptCode="";
                                                break;
                                        }
                                    } else if (EightCode == 2) {
                                        mreceiptType = "03";
                                    }else {
                                        mreceiptCode="";
                                    }
                                }
                            }
                        }else {
                            mreceiptCode="";
                        }
                    } else {
                        // Non-numeric text of a valid length clears mreceiptCode, but mreceiptType
                        // keeps its last value, so the row chosen for the previous code stays
                        // visible.
                        mreceiptCode = "";
                    }
                    // Same mapping from type to visible row as in parseIntent, applied live while
                    // typing.
                    if (mreceiptType.equals("01") || mreceiptType.equals("02") || mreceiptType.equals("03") || mreceiptType.equals("15")) {
                        mLlInvoiceMoney.setVisibility(View.VISIBLE);
                        mLlInvoiceJiaoyancode.setVisibility(View.GONE);
                        mEtEntryinvoiceMoneytip.setHint(R.string.hint474);
                        isInvoicetypeone = true;
                        switch (mreceiptType) {
                            case "01":
                                mTvEntryinvoiceMoneyname.setText(R.string.hint473);
                                break;
                            case "02":
                                mTvEntryinvoiceMoneyname.setText(R.string.hint475);
                                break;
                            case "03":
                                mTvEntryinvoiceMoneyname.setText(R.string.hint476);
                                break;
                            case "15":
                                mTvEntryinvoiceMoneyname.setText(R.string.hint477);
                                break;
                            default:
                                break;
                        }
                    } else if (mreceiptType.equals("04") || mreceiptType.equals("10") || mreceiptType.equals("11") || mreceiptType.equals("14")) {
                        mLlInvoiceMoney.setVisibility(View.GONE);
                        mLlInvoiceJiaoyancode.setVisibility(View.VISIBLE);
                        isInvoicetypeone = false;
                    }
                }
            }
        });
        // Shows the count of invoices entered on this screen, which starts at 0; onSuccess raises
        // it.
        mTvReTicketnum.setText("" + ticketnum);
    }

    /**
     * Handles back, the issued and received toggles, the date picker and submit. Submit validates
     * in a fixed order and calls AddInvoice at most once per click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_actionbar_left:
                finish();
                break;
            case R.id.tv_entryinvoice_out:
                // Marks "out" as chosen and the other toggle as not; mreceiptOpen becomes "1", the
                // same value parseIntent reads as "out".
                Drawable drawable2 = getResources().getDrawable(R.drawable.checked_btn);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvEntryinvoiceOut.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable = getResources().getDrawable(R.drawable.un_checked_btn);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEntryinvoiceIn.setCompoundDrawables(drawable, null, null, null);
                // This value, "1" or "0", is what AddInvoice receives; without a click or a
                // receiptOpen extra it stays null.
                mreceiptOpen = "1";
                break;
            case R.id.tv_entryinvoice_in:
                Drawable drawable3 = getResources().getDrawable(R.drawable.checked_btn);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvEntryinvoiceIn.setCompoundDrawables(drawable3, null, null, null);
                Drawable drawable4 = getResources().getDrawable(R.drawable.un_checked_btn);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                mTvEntryinvoiceOut.setCompoundDrawables(drawable4, null, null, null);
                mreceiptOpen = "0";
                break;
            case R.id.tv_entryinvoice_date:
                //发票日期
                startActivityForResult(ScreenPopActivity.createIntent(this, "8"), 8);
                break;
            // Submit rereads every field and classifies the code again instead of trusting the
            // watcher, so a code that is pasted or otherwise not caught at length 10 or 12 is
            // still checked before sending.
            case R.id.tv_entryinvoice_complete://完成
                MyApplication.setHeader();
                mreceiptCode = mEtEntryinvoiceCode.getText().toString();
                mreceiptNumber = mEtEntryinvoiceNum.getText().toString();
                mreceiptDate = mTvEntryinvoiceDate.getText().toString();

                // A check code of the wrong length shows a toast and stops the submit, as each
                // format error below does (return leaves onClick, where nothing follows the switch).
                if (!TextUtils.isEmpty(mEtEntryinvoiceJiaoyancode.getText().toString())) {
                    if (mEtEntryinvoiceJiaoyancode.getText().toString().length() == 6) {
                        mreceiptCheck = mEtEntryinvoiceJiaoyancode.getText().toString();
                    } else {
                        Toast.makeText(this, "验证码位数不对", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    mreceiptCheck = "";
                }
                // The amount is read and passed to AddInvoice whatever the type is; it is required
                // only when isInvoicetypeone is true.
                mreceiptMoney = mEtEntryinvoiceMoneytip.getText().toString();
                // Unlike parseIntent and the watcher, an unmatched code here shows a toast and
                // ends the submit, so only a classified type is ever sent.
                if (!TextUtils.isEmpty(mreceiptCode)) {
                    if (ConfirmUtils.isNumeric(mreceiptCode)) {
                        if (mreceiptCode.length() == 10 || mreceiptCode.length() == 12) {
                            if (mreceiptCode.length() == 10) {
                                // For a 10-digit code, an eighth digit of 0, 4, 8 or 9 now fails
                                // with a toast instead of keeping the previous type.
                                EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                                switch (EightCode) {
                                    case 1:
                                    case 5:
                                        mreceiptType = "01";
                                        break;
                                    case 3:
                                    case 6:
                                        mreceiptType = "04";
                                        break;
                                    case 7:
                                    case 2:
                                        mreceiptType = "02";
                                        break;
                                    default:
                                        Toast.makeText(this, "发票格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                                        return;

                                }
                            } else {
                                //长度为12时，特殊的发票代码
                                if (mreceiptCode.equals("144031539110") ||
                                        mreceiptCode.equals("131001570151") ||
                                        mreceiptCode.equals("133011501118") ||
                                        mreceiptCode.equals("111001571071")
                                ) {
                                    // The four fixed codes are still checked before the digit
                                    // rules, so they pass as type "10" even if their digits would
                                    // fail those rules.
                                    mreceiptType = "10";
                                } else {
                                    EightCode = Integer.parseInt(mreceiptCode.substring(7, 8));//第八位判断用
                                    FristCode = Integer.parseInt(mreceiptCode.substring(0, 1));//第一位判断用
                                    LastCode = mreceiptCode.substring(mreceiptCode.length() - 2, mreceiptCode.length());
                                    if (FristCode == 0) {
                                        switch (LastCode) {
                                            case "11":
                                                mreceiptType = "10";
                                                break;
                                            case "12":
                                                mreceiptType = "14";
                                                break;
                                            case "17":
                                                mreceiptType = "15";
                                                break;
                                            case "04":
                                            case "05":
                                                mreceiptType = "04";
                                                break;
                                            case "06":
                                            case "07":
                                                mreceiptType = "11";
                                                break;
                                            default:
                                                Toast.makeText(this, "发票格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                                                mreceiptCode = "";
                                                return;
                                        }
                                    } else if (EightCode == 2) {
                                        mreceiptType = "03";
                                    }else {
                                        Toast.makeText(this, "发票格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                                        mreceiptCode = "";
                                        return;
                                    }
                                }
                            }
                        }else {
                            // For a length that is not 10 or 12, break exits the switch, and with
                            // nothing after it this ends onClick just as return does.
                            Toast.makeText(this, "发票格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                            mreceiptCode = "";
                            break;
                        }
                    }else {
                        Toast.makeText(this, "发票格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                        mreceiptCode = "";
                        break;
                    }
                }else {
                    // Checks run in order (code, number, date, date range, then amount or check
                    // code), so only the first missing item is reported per click.
                    MyToast("请输入发票代码");
                    break;
                }
                // The number is only checked for being non-empty; its length is capped at 8 by the
                // input filter, but a shorter number passes.
                if (!TextUtils.isEmpty(mreceiptNumber)) {
                } else {
                    MyToast("请输入发票号码");
                    break;
                }
                if (!TextUtils.isEmpty(mreceiptDate)) {
                } else {
                    MyToast("请选择发票日期");
                    break;
                }
                // The date text holds only digits because onActivityResult strips "/", for example
                // "yyyy/MM/dd" becomes "yyyyMMdd". It is compared as an integer with
                // TimeUtils.getNowTimess, and a lower value is refused with the one-year message.
                if (Integer.parseInt(mreceiptDate) < Integer.parseInt(TimeUtils.getNowTimess())) {
                    Toast.makeText(this, "本系统只能查询一年之内的发票信息", Toast.LENGTH_SHORT).show();
                    break;
                }

                // isInvoicetypeone comes from the last classification of the code, so money-type
                // invoices need an amount and the others need a check code; the other value may
                // still be sent empty.
                if (isInvoicetypeone) {
                    if (!TextUtils.isEmpty(mreceiptMoney)) {
                        // Both branches make the same call; only the field that must be non-empty
                        // differs. The result arrives later through onSuccess or onError, not
                        // here.
                        erWeiMaPresenter.AddInvoice(mreceiptId, Prefer.getInstance().getUserid(), mreceiptCode, mreceiptNumber, mreceiptType, mreceiptDate, mreceiptMoney, mreceiptCheck, mreceiptOpen, isbinding);
                    } else {
                        MyToast("请输入金额");
                        break;
                    }
                } else {
                    // mreceiptCheck is already either empty or exactly 6 characters, because the
                    // length test above returns early otherwise.
                    if (!TextUtils.isEmpty(mreceiptCheck)) {
                        erWeiMaPresenter.AddInvoice(mreceiptId, Prefer.getInstance().getUserid(), mreceiptCode, mreceiptNumber, mreceiptType, mreceiptDate, mreceiptMoney, mreceiptCheck, mreceiptOpen, isbinding);
                    } else {
                        MyToast("请输入校验码");
                        break;
                    }
                }
                break;
        }
    }


    /**
     * Receives the date chosen in ScreenPopActivity; any other request or result code is ignored,
     * which leaves the date field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == 8) {
            // Slashes are removed so the date field holds plain digits that the range check in
            // onClick can parse as an integer.
            String times = Objects.requireNonNull(data.getExtras().getString("time")).replace("/", "");
            mTvEntryinvoiceDate.setText(times);
        }
    }

    /**
     * Type 0 is the only success type handled; any other value does nothing here.
     */
    @Override
    public void onSuccess(int type) {
        if (type == 0) {
            MyToast("录入成功");
            // Counts this successful entry and shows the new total in the counter view that
            // operation set up.
            ticketnum++;
            mTvReTicketnum.setText("" + ticketnum);
            // Clearing the code gives it length 0, which the watcher ignores, so the last shown
            // row and mreceiptType stay until a new code is typed. The issued or received choice
            // is not reset either.
            mEtEntryinvoiceCode.setText("");
            mEtEntryinvoiceNum.setText("");
            mTvEntryinvoiceDate.setText("");
            mEtEntryinvoiceJiaoyancode.setText("");
            mEtEntryinvoiceMoneytip.setText("");
            // Only when getOne is empty is it set to "noone" and the screen closed; after that,
            // later successes keep the screen open for the next invoice.
            if(TextUtils.isEmpty(Prefer.getInstance().getOne())){
                Prefer.getInstance().setOne("noone");
                finish();
            }
        }
    }

    @Override
    public void onError(int errno) {
        // Errno 0 (refused) and 1 (the request failed) show a message. Other values are ignored
        // here.
        if (errno == 0 || errno == 1) {
            MyToast("录入失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests whose tag is this activity, so they stop once the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
