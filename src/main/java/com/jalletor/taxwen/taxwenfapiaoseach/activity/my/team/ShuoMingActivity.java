/*
 * Static information screen that inflates its layout, sets the status bar style and offers only a
 * back control, whose tap finishes the activity.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

public class ShuoMingActivity extends BaseActivity implements  View.OnClickListener{

 private StatusBarHeightView mStatusbar;
 private RelativeLayout mActionbar;
 private RelativeLayout mLayActionbarLeft;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_shuo_ming);
  initView();
  operation();
 }

 private void initView() {
  mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
  mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
  mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
  // The activity is its own listener, and onClick matches this view by its id.
  mLayActionbarLeft.setOnClickListener(this);
 }

 private void operation() {
  SystemBarUtils.setStatusBarDarkTheme(this, false);
 }

 @Override
 public void onClick(View view) {
   switch (view.getId()){
    case R.id.lay_actionbar_left:
     // This is the only case, so control leaves the switch right after finish.
     this.finish();
   }
 }
}
