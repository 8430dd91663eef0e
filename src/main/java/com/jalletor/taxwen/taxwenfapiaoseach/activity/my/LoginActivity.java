/*
 * A phone-and-code login screen that drives a presenter. Tapping the send button passes the typed
 * phone to getdata, and onSuccess with id 0 then starts a 60-second countdown on that button.
 * Tapping login sends the phone, the code and EXTRA.IMEI to getLoginData. The presenter's setdata
 * callback stores the user id and username in Prefer, asks isVip for the same id and closes the
 * screen. setisvip writes the VIP flag to Prefer as a "yes" or "no" string.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.model.JudgeBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.PersonalInfoBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.LoginPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.CountDownTimerUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.LoginView;
import com.lzy.okgo.OkGo;

public class LoginActivity extends BasemvpActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {


    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvHcclistTitle;
    private EditText mEtReLoginPhone;
    private EditText mEtReLoginYzm;
    private TextView mTvReLoginYzm;
    private TextView mTvReLoginLogin;

    /**
     * Assigned only in initPresenter. onClick, setdata and onDestroy all use this field, so it
     * must hold the same instance the base class got back.
     */
    private LoginPresenter loginPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        initView();
    }

    @Override
    public LoginPresenter initPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    private void initView() {
        mStatusbar = findViewById(R.id.statusbar);
        mActionbar = findViewById(R.id.actionbar);
        mLayActionbarLeft = findViewById(R.id.lay_actionbar_left);
        mTvHcclistTitle = findViewById(R.id.tv_hcclist_title);
        mEtReLoginPhone = findViewById(R.id.et_re_login_phone);
        mEtReLoginYzm = findViewById(R.id.et_re_login_yzm);
        mTvReLoginYzm = findViewById(R.id.tv_re_login_yzm);
        mTvReLoginLogin = findViewById(R.id.tv_re_login_login);

        // Only these three views get this listener, and onClick tells them apart by id.
        mLayActionbarLeft.setOnClickListener(this);
        mTvReLoginYzm.setOnClickListener(this);
        mTvReLoginLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_actionbar_left:
                finish();
                break;
            case R.id.tv_re_login_yzm:
                // TextUtils.isEmpty rejects only zero-length text, so a phone made of spaces, such
                // as "  ", passes and is sent.
                if(!TextUtils.isEmpty(mEtReLoginPhone.getText().toString())) {
                    // onSuccess handles id 0 as the case where the code has been sent.
                    loginPresenter.getdata(mEtReLoginPhone.getText().toString(), 0);
                }else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_re_login_login:
                // The phone is checked before the code, so with both fields empty only the phone
                // prompt appears.
                if(!TextUtils.isEmpty(mEtReLoginPhone.getText().toString())) {
                    if(!TextUtils.isEmpty(mEtReLoginYzm.getText().toString())) {
                        loginPresenter.getLoginData(mEtReLoginPhone.getText().toString(),
                                mEtReLoginYzm.getText().toString(),EXTRA.IMEI, "", "", "");
                    }else {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void setdata(PersonalInfoBean personalInfoBean) {
        // The user id becomes a string by appending an empty string, and Prefer gets it before the
        // username.
        Prefer.getInstance().setUserid(personalInfoBean.getData().getUserid() + "");
        Prefer.getInstance().setno(personalInfoBean.getData().getUsername());

        // finish() does not wait for the VIP answer, and setisvip records it whenever the
        // presenter delivers it.
        loginPresenter.isVip(personalInfoBean.getData().getUserid() + "");
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void setisvip(JudgeBean judgeBean) {
        // The flag is stored as the strings "yes" and "no", not as a boolean.
        if(judgeBean.isIsVip()){
            Prefer.getInstance().setVip("yes");
        }else {
            Prefer.getInstance().setVip("no");
        }
    }
	
    @Override
    public void onSuccess(int id) {

        // Ids other than 0 are ignored. The countdown runs 60000 ms in 1000 ms steps, which is 60
        // ticks on the send button.
        switch (id) {
            case 0:
                new CountDownTimerUtils(mTvReLoginYzm, 60000, 1000).start();
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onError(int id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only this screen's requests, which its presenter tags with itself.
        OkGo.getInstance().cancelTag(loginPresenter);
    }

}
