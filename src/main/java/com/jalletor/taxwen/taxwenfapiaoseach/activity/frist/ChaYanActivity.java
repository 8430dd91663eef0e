/*
 * Shows the activity_cha_yan screen with only a back control: onCreate inflates the layout and
 * looks up the status bar, action bar and title views, then operation() turns off the dark
 * status-bar theme through SystemBarUtils and makes a tap on the left action-bar area close the
 * activity with finish().
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.frist;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

public class ChaYanActivity extends BaseActivity {


    private StatusBarHeightView mStatusbar;
    private RelativeLayout mActionbar;
    private RelativeLayout mLayActionbarLeft;
    private TextView mTvHcclistTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_yan);
        initView();
        // operation() must run after initView() because it uses mLayActionbarLeft, which stays
        // null until the lookup; swapping the two calls would throw a NullPointerException.
        operation();
    }

    private void initView() {
        mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
        mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
        mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
        mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);


    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        mLayActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
