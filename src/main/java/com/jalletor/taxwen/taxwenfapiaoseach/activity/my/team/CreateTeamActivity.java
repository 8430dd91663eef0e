/*
 * Screen with a team-name field and a member-count field, whose OK button is repainted as the user
 * types. onCreate inflates the layout, binds the views and click handlers in initView, and then
 * attaches the text watchers in operation, so the views are found before any watcher touches them.
 * Both watchers test both fields, so the button state comes out the same whatever order the fields
 * are filled in or cleared. A tap on the back area finishes the screen. The presenter is created
 * in initPresenter and kept in a public field.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.CreateteamPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.CreateteamView;

public class CreateTeamActivity extends BasemvpActivity<CreateteamView, CreateteamPresenter> implements CreateteamView, View.OnClickListener {

 public CreateteamPresenter createteamPresenter;
 private StatusBarHeightView mStatusbar;
 private RelativeLayout mActionbar;
 private RelativeLayout mLayActionbarLeft;
 private TextView mTvHcclistTitle;
 private EditText mEtTeazamTeamname;
 private EditText mEtTeazamTeampeople;
 private TextView mTvTeamOk;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_create_team);
  initView();
  operation();
 }

 @Override
 public CreateteamPresenter initPresenter() {
  createteamPresenter = new CreateteamPresenter(this);
  return createteamPresenter;
 }

 private void initView() {
  mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
  mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
  mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
  mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);
  mEtTeazamTeamname = (EditText) findViewById(R.id.et_teazam_teamname);
  mEtTeazamTeampeople = (EditText) findViewById(R.id.et_teazam_teampeople);
  mTvTeamOk = (TextView) findViewById(R.id.tv_team_ok);
 // Both views share this activity as their listener, and onClick tells them apart by view id.
 mLayActionbarLeft.setOnClickListener(this);
 mTvTeamOk.setOnClickListener(this);
 }

 private void operation() {
  SystemBarUtils.setStatusBarDarkTheme(this, false);
  // The OK button turns blue only when both the team name and the member count are filled in
  mEtTeazamTeamname.addTextChangedListener(new TextWatcher() {
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void afterTextChanged(Editable editable) {
   // Example: name "A" with the count still empty gives the gray background; typing "3" into the
   // count then fires the other watcher, which sees both fields filled and gives blue. Clearing
   // the name afterwards falls to the outer else and turns the button gray again.
   if (!TextUtils.isEmpty(mEtTeazamTeamname.getText().toString())){
    if (!TextUtils.isEmpty(mEtTeazamTeampeople.getText().toString())){
     mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_blue18));
     mTvTeamOk.setFocusable(true);
    }else {
     mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray18));
     mTvTeamOk.setFocusable(true);
    }
   }else {
    mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray18));
    mTvTeamOk.setFocusable(true);
   }
   }
  });
  mEtTeazamTeampeople.addTextChangedListener(new TextWatcher() {
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void afterTextChanged(Editable editable) {
   // Mirror of the name watcher with the two checks swapped, so an edit to either field gives the
   // same result for the same pair of contents.
   if (!TextUtils.isEmpty(mEtTeazamTeampeople.getText().toString())){
     if (!TextUtils.isEmpty(mEtTeazamTeamname.getText().toString())){
      mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_blue18));
      mTvTeamOk.setFocusable(true);
     }else {
      mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray18));
      mTvTeamOk.setFocusable(true);
     }
    }else {
     mTvTeamOk.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray18));
     mTvTeamOk.setFocusable(true);
    }
   }
  });
 }



 @Override
 public void onSuccess(int tag) {

 }

 @Override
 public void onError(int tag) {

 }

 @Override
 public void onClick(View view) {
  // Only the back area has a case here; finishing pops this screen and returns to the one that
  // started it.
  switch (view.getId()){
   case R.id.lay_actionbar_left:
    this.finish();
    break;
  }
 }
}
