/*
 * Shows the activity_yinsi layout, and its one action is the back area in the action bar, which
 * closes the screen. The text view is looked up, but nothing here sets its text.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

public class YinsiActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvAgreementContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        initView();

    }

    private void initView() {
        mTvAgreementContext = findViewById(R.id.tv_agreement_context);
        // Kept as a local because it is only needed to attach the click listener.
        RelativeLayout mLayActionbarLeft = findViewById(R.id.lay_actionbar_left);
        mLayActionbarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_actionbar_left:
                finish();
                break;
        }
    }
}
