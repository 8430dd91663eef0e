/*
 * Team screen that lists entries in a vertical RecyclerView and routes to the info and create-team
 * screens. initView binds the views, registers this activity as click listener for four of them
 * and sets the layout manager. operation then fills the list with five placeholder strings and
 * attaches an adapter whose rows use the team item layout without binding any data. onClick
 * dispatches by view id: back finishes, the info link opens ShuoMingActivity, and the create and
 * tv_team_sao labels swap which of them carries the highlight colour, with create also opening
 * CreateTeamActivity. The presenter callbacks have no effect here.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseRVAdapter;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseViewHolder;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.TeamPreenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.StatusBarHeightView;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.TeamView;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BasemvpActivity<TeamView, TeamPreenter> implements TeamView , View.OnClickListener{

 public TeamPreenter teamPreenter;
 private StatusBarHeightView mStatusbar;
 private RelativeLayout mActionbar;
 private RelativeLayout mLayActionbarLeft;
 private TextView mTvHcclistTitle;
 private RecyclerView mRcReTeam;
 private TextView mTvReShuoming;
 private TextView mTvTeamCreate;
 private TextView mTvTeamSao;
 private LinearLayout mLlTeamEmpty;
 public BaseRVAdapter teamadapter;
 /**
  * Backing list handed to the adapter; it holds "0" to "4" once operation has run.
  */
 public List<String> local = new ArrayList<>();

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_team);
  initView();
  operation();
 }

 @Override
 public TeamPreenter initPresenter() {
  teamPreenter = new TeamPreenter(this);
  return teamPreenter;
 }

 private void initView() {
  mStatusbar = (StatusBarHeightView) findViewById(R.id.statusbar);
  mActionbar = (RelativeLayout) findViewById(R.id.actionbar);
  mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
  mTvHcclistTitle = (TextView) findViewById(R.id.tv_hcclist_title);
  mRcReTeam = (RecyclerView) findViewById(R.id.rc_re_team);
  mTvReShuoming = (TextView) findViewById(R.id.tv_re_shuoming);
  mTvTeamCreate = (TextView) findViewById(R.id.tv_team_create);
  mTvTeamSao = (TextView) findViewById(R.id.tv_team_sao);
  mLlTeamEmpty = (LinearLayout) findViewById(R.id.ll_team_empty);
  mLayActionbarLeft.setOnClickListener(this);
  mTvReShuoming.setOnClickListener(this);
  mTvTeamCreate.setOnClickListener(this);
  mTvTeamSao.setOnClickListener(this);
  // The layout manager is set before operation attaches the adapter, since a RecyclerView lays out
  // no rows without one.
  mRcReTeam.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
 }

 private void operation() {
  SystemBarUtils.setStatusBarDarkTheme(this, false);
  // Placeholder entries for the team list
  for (int i = 0; i < 5; i++) {
   local.add(i + "");
  }
  // onBind is empty, so each of the five rows shows the team_list_item layout exactly as inflated.
  teamadapter = new BaseRVAdapter(this, local) {
   @Override
   public int getLayoutId(int viewType) {
    return R.layout.team_list_item;
   }

   @Override
   public void onBind(BaseViewHolder holder, int position) {

   }
  };
  mRcReTeam.setAdapter(teamadapter);
 }


 @Override
 public void onSuccess(int tag) {

 }

 @Override
 public void onError(int tag) {

 }

 @Override
 public void onDestroy() {
  super.onDestroy();
 }

 @Override
 public void onClick(View view) {
  switch (view.getId()){
   case R.id.lay_actionbar_left:
    this.finish();
    break;
   case R.id.tv_re_shuoming:
    Intent intent = new Intent(this,ShuoMingActivity.class);
    startActivity(intent);
    break;
   case R.id.tv_team_create:
    // The two labels act as a pair: the tapped one gets bgcolor00 and the other gets bgcolor4C.
    mTvTeamCreate.setTextColor(getResources().getColor(R.color.bgcolor00));
    mTvTeamSao.setTextColor(getResources().getColor(R.color.bgcolor4C));
    Intent intent2 = new Intent(this,CreateTeamActivity.class);
    startActivity(intent2);
    break;
   // This case only swaps the colours; it starts no screen.
   case R.id.tv_team_sao:
    mTvTeamCreate.setTextColor(getResources().getColor(R.color.bgcolor4C));
    mTvTeamSao.setTextColor(getResources().getColor(R.color.bgcolor00));
    break;
  }
 }
}
