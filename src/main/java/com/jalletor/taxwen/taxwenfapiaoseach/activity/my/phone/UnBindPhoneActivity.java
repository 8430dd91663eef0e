/*
 * Unbinds the phone after code verification through a presenter. The phone field is prefilled from
 * Prefer, the send button passes its text to getYzm, and the confirm button sends the user id,
 * phone and code to unbind. onSuccess with id 0 shows where the code went and starts a 60-second
 * countdown, and id 1 reports success and closes the screen. Unlike MyPhoneActivity, this class
 * does not clear any Prefer values itself.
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
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.UnBindPhonePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.CountDownTimerUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.UnBindPhoneView;

public class UnBindPhoneActivity extends BasemvpActivity<UnBindPhoneView, UnBindPhonePresenter> implements UnBindPhoneView, View.OnClickListener {
    private RelativeLayout mLayActionbarLeft;
    private EditText mEtReYzPhone;
    private EditText mEtReYzYzm;
    private TextView mTvReYzYzm;
    private TextView mTvCpJb;
    /**
     * Assigned only in initPresenter and used by both click branches.
     */
    public UnBindPhonePresenter unBindPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind_phone);
        initView();
        // operation writes into mEtReYzPhone, so it has to follow initView.
        operation();

    }

    private void initView() {
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mEtReYzPhone = (EditText) findViewById(R.id.et_re_yz_phone);
        mEtReYzYzm = (EditText) findViewById(R.id.et_re_yz_yzm);
        mTvReYzYzm = (TextView) findViewById(R.id.tv_re_yz_yzm);
        mTvCpJb = (TextView) findViewById(R.id.tv_cp_jb);

        mLayActionbarLeft.setOnClickListener(this);
        mTvReYzYzm.setOnClickListener(this);
        mTvCpJb.setOnClickListener(this);
    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        mEtReYzPhone.setText(Prefer.getInstance().getno());
    }

    @Override
    public UnBindPhonePresenter initPresenter() {
        unBindPhonePresenter = new UnBindPhonePresenter(this);
        return unBindPhonePresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_actionbar_left:
                finish();
                break;
            case R.id.tv_re_yz_yzm:
                // The phone text is sent as it is, even when empty.
                unBindPhonePresenter.getYzm(mEtReYzPhone.getText().toString());
                break;
            case R.id.tv_cp_jb:
                // Both fields are read once, so the values that are checked are the same ones that
                // are sent.
                String phone = mEtReYzPhone.getText().toString();
                String code = mEtReYzYzm.getText().toString();

                // Only the code is checked, and the return leaves onClick before unbind is called.
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored user id is passed as both the first and the fourth argument.
                unBindPhonePresenter.unbind(Prefer.getInstance().getUserid(),
                        phone, code, Prefer.getInstance().getUserid());
                break;
        }
    }

    @Override
    public void onSuccess(int id) {
        switch (id){
            case 0:
                Toast.makeText(this, "验证码已发送至：" + mEtReYzPhone.getText().toString(), Toast.LENGTH_SHORT).show();
                // 60000 ms in 1000 ms steps gives 60 ticks on the send button.
                new CountDownTimerUtils(mTvReYzYzm, 60000, 1000).start();
                break;
            case 1:
                Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void onError(int id) {

    }
}
