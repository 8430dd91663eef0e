/*
 * Runs a two-stage phone change, with the type field choosing the stage. In stage 0 the phone
 * field is prefilled from Prefer, the send button calls getData with the stored user id, and
 * confirm calls YzpCode with the user id, phone and code. When onSuccess receives id 1, the screen
 * switches to stage 1. There the send button passes the typed phone to getnewdata and confirm
 * calls ChangePhone. Ids 0 and 2 start the resend countdown, and id 3 reports success and closes
 * the screen.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.ChangePhonePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.CountDownTimerUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ChangePhoneView;

public class ChangePhoneActivity extends BasemvpActivity<ChangePhoneView, ChangePhonePresenter> implements ChangePhoneView, View.OnClickListener {
    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvHcclistTitle;
    private EditText mEtReYzPhone;
    private EditText mEtReYzYzm;
    private TextView mTvReYzYzm;
    private TextView mTvCpYz;
    /**
     * Assigned only in initPresenter, and every presenter call here goes through it.
     */
    public ChangePhonePresenter changePhonePresenter;

    /**
     * 0 is the first stage. onSuccess(1) sets it to 1 and nothing here sets it back, so only a new
     * instance starts over at 0.
     */
    private int type =0;


    @Override
    public ChangePhonePresenter initPresenter() {
        changePhonePresenter = new ChangePhonePresenter(this);
        return changePhonePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone);

        initView();
        // operation must follow initView because it writes into the phone field that initView
        // looks up. In the reverse order, mEtReYzPhone would still be null.
        operation();
    }

    private void initView() {
        mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
        mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);
        mEtReYzPhone = (EditText) findViewById(R.id.et_re_yz_phone);
        mEtReYzYzm = (EditText) findViewById(R.id.et_re_yz_yzm);
        mTvReYzYzm = (TextView) findViewById(R.id.tv_re_yz_yzm);
        mTvCpYz = (TextView) findViewById(R.id.tv_cp_yz);


        mLayActionbarLeft.setOnClickListener(this);
        mTvReYzYzm.setOnClickListener(this);
        mTvCpYz.setOnClickListener(this);

    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        mEtReYzPhone.setText(Prefer.getInstance().getno());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_actionbar_left:
                finish();
                break;
            case R.id.tv_re_yz_yzm:
                // Stage 0 sends only the stored user id, so edits to the phone field do not affect
                // this request.
                if(type == 0){
                    changePhonePresenter.getData(Prefer.getInstance().getUserid());
                }else {
                    // Stage 1 sends whatever the phone field holds, because the empty checks below
                    // apply only to the confirm button.
                    changePhonePresenter.getnewdata(mEtReYzPhone.getText().toString());
                }
                break;
            case R.id.tv_cp_yz:
                // Both stages run the same checks, phone before code, and differ only in the
                // presenter method they call.
                if(type == 0) {
                    if(!TextUtils.isEmpty(mEtReYzPhone.getText().toString())) {
                        if(!TextUtils.isEmpty(mEtReYzYzm.getText().toString())) {
                            changePhonePresenter.YzpCode(Prefer.getInstance().getUserid(), mEtReYzPhone.getText().toString(), mEtReYzYzm.getText().toString());
                        }else {
                            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if(!TextUtils.isEmpty(mEtReYzPhone.getText().toString())) {
                        if(!TextUtils.isEmpty(mEtReYzYzm.getText().toString())) {
                            changePhonePresenter.ChangePhone(Prefer.getInstance().getUserid(), mEtReYzPhone.getText().toString(), mEtReYzYzm.getText().toString());
                        }else {
                            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id) {
        switch (id) {
            case 0:
            // The toast reads the field at this moment, so in stage 1 it shows the new number the
            // user typed.
            case 2:
                Toast.makeText(this, "验证码已发送至：" + mEtReYzPhone.getText().toString(), Toast.LENGTH_SHORT).show();
                // 60000 ms in 1000 ms steps gives a 60-second countdown on the send button.
                new CountDownTimerUtils(mTvReYzYzm, 60000, 1000).start();
                break;
            case 1:
                // Id 1 clears the phone field, relabels the button with text72 and sets type 1.
                mEtReYzPhone.setText("");
                // From here on, the send and confirm buttons take the stage 1 branches in onClick.
                type = 1;
                mTvCpYz.setText(getResources().getString(R.string.text72));
                break;
            case 3:
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void onError(int id) {

    }
}
