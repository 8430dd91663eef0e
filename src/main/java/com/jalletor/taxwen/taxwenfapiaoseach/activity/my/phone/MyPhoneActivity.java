/*
 * Shows the stored phone number and offers two actions besides back. Change opens
 * ChangePhoneActivity. Unbind sets the user id, bound phone and number in Prefer to empty strings
 * and closes the screen, with no presenter or network call in this class.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

public class MyPhoneActivity extends BaseActivity implements View.OnClickListener {


    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvHcclistTitle;
    private TextView mTvMyPhone;
    private TextView mTvMyChangphone;
    private TextView mTvMyUnbindphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_phone);
        initView();
        // operation must run after initView, since it writes into mTvMyPhone.
        operation();
    }

    private void initView() {
        mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
        mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);
        mTvMyPhone = (TextView) findViewById(R.id.tv_my_phone);
        mTvMyChangphone = (TextView) findViewById(R.id.tv_my_changphone);
        mTvMyUnbindphone = (TextView) findViewById(R.id.tv_my_unbindphone);

        mLayActionbarLeft.setOnClickListener(this);
        mTvMyChangphone.setOnClickListener(this);
        mTvMyUnbindphone.setOnClickListener(this);
    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        // hint6 is used as a format string, with the stored number as its one argument. The text
        // is set only here, from onCreate, so returning from ChangePhoneActivity leaves the old
        // number shown until the activity is recreated.
        mTvMyPhone.setText(String.format(getResources().getString(R.string.hint6), Prefer.getInstance().getno()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_actionbar_left:
                finish();
                break;
            case R.id.tv_my_changphone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.tv_my_unbindphone:
                // All three values become empty strings. LoginActivity's setdata is where the user
                // id and number are written again after a later login.
                Prefer.getInstance().setUserid("");
                Prefer.getInstance().setBindphone("");
                Prefer.getInstance().setno("");
                Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
