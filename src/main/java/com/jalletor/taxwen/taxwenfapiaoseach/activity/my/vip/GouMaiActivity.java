/*
 * Paged purchase-record list backed by a SmartRefreshLayout and a RecyclerView. operation sets the
 * layout manager, asks the presenter for page 1 of the current user's records and wires up
 * pull-to-refresh and load-more. Each response comes back through setGouMaiData, which reads the
 * pages counter to decide between building a fresh adapter and appending rows. Refresh resets
 * pages to 1 so that the next response rebuilds the list, load-more increments it first, and
 * onError undoes that increment. Pending requests tagged with the presenter are cancelled in
 * onDestroy.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.my.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletor.taxwen.taxwenfapiaoseach.MyApplication;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseRVAdapter;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseViewHolder;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.model.GouMaiJiLuBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.GouMaiPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.GouMaiView;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GouMaiActivity extends BasemvpActivity<GouMaiView, GouMaiPresenter> implements GouMaiView, View.OnClickListener {

 public GouMaiPresenter gouMaiPresenter;
 private RelativeLayout mLayActionbarLeft;
 private SmartRefreshLayout mSmartrefreshlayout;
 private RecyclerView mRvGoumailist;
 private BaseRVAdapter adapter;
 /**
  * 1-based number of the last page requested; the two refresh listeners, setGouMaiData and onError
  * all read or change it.
  */
 private int pages = 1;
 private List<GouMaiJiLuBean.OrderListBean.ListBean> mylistdata = new ArrayList<>();
 /**
  * Renders a value with at least one integer digit and exactly two decimals, for example 19.99 or
  * 0.05.
  */
 DecimalFormat df = new DecimalFormat("######0.00");

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_gou_mai);
  initView();
  operation();
 }


 private void initView() {
  mLayActionbarLeft = (RelativeLayout) findViewById(R.id.lay_actionbar_left);
  mSmartrefreshlayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
  mRvGoumailist = (RecyclerView) findViewById(R.id.rv_goumailist);
  mLayActionbarLeft.setOnClickListener(this);
 }

 @Override
 public GouMaiPresenter initPresenter() {
  gouMaiPresenter = new GouMaiPresenter(this);
  return gouMaiPresenter;
 }

 private void operation() {
  SystemBarUtils.setStatusBarDarkTheme(this, false);
  mRvGoumailist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
  // The first request goes out before the refresh listeners exist; pages is already 1, so its
  // response builds the adapter.
  gouMaiPresenter.getGoumaiData(Prefer.getInstance().getUserid(), "1");
  mSmartrefreshlayout.setRefreshHeader(new ClassicsHeader(this));
  mSmartrefreshlayout.setRefreshFooter(new ClassicsFooter(this));
  mSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
   @Override
   public void onRefresh(RefreshLayout refreshlayout) {
    MyApplication.setHeader();
    // Resetting to 1 is what makes setGouMaiData replace the adapter instead of appending to the
    // old rows.
    pages = 1;
    mylistdata.clear();
    gouMaiPresenter.getGoumaiData(Prefer.getInstance().getUserid(), "1");
    // The indicator closes as soon as the request is issued, not when setGouMaiData runs.
    mSmartrefreshlayout.finishRefresh();
   }
  });
  mSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
   @Override
   public void onLoadMore(RefreshLayout refreshlayout) {
    MyApplication.setHeader();
    // The counter moves before the request, so the response is handled as a later page; for
    // example, from 1 it asks for "2".
    pages += 1;
    gouMaiPresenter.getGoumaiData(Prefer.getInstance().getUserid(), String.valueOf(pages));
    mSmartrefreshlayout.finishLoadMore();
   }
  });
 }


 @Override
 public void onClick(View view) {
  switch (view.getId()) {
   case R.id.lay_actionbar_left:
    this.finish();
    break;
  }
 }

 @Override
 public void setGouMaiData(List<GouMaiJiLuBean.OrderListBean.ListBean> listdata) {
  // The field now holds only this response. On page 1, or when no adapter exists yet, the new
  // adapter shows it, and on later pages it is appended.
  mylistdata = listdata;
  if (pages == 1 || adapter == null) {
   // onBind reads each row from listdata, the list passed to the call that built this adapter.
   adapter = new BaseRVAdapter(GouMaiActivity.this, mylistdata) {
    @Override
    public int getLayoutId(int viewType) {
     return R.layout.goumailist;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
     // A getPaystatus of 0 shows the unpaid label in maincolor and 1 shows the paid label in
     // green3a; any other value leaves both status views as they were.
     if (listdata.get(position).getPaystatus() == 0) {
      holder.getTextView(R.id.tv_goumailist_states).setText("未支付");
      holder.getTextView(R.id.tv_goumailist_states).setTextColor(getResources().getColor(R.color.maincolor));
      holder.getTextView(R.id.tv_goumailist_statescolor).setBackgroundColor(getResources().getColor(R.color.maincolor));
     } else if (listdata.get(position).getPaystatus() == 1) {
      holder.getTextView(R.id.tv_goumailist_states).setText("已支付");
      holder.getTextView(R.id.tv_goumailist_states).setTextColor(getResources().getColor(R.color.green3a));
      holder.getTextView(R.id.tv_goumailist_statescolor).setBackgroundColor(getResources().getColor(R.color.green3a));
     }
     holder.getTextView(R.id.tv_goumailist_name).setText(listdata.get(position).getName());
     holder.getTextView(R.id.tv_goumailist_time).setText(listdata.get(position).getCreatetime());
     // The amount comes in cents
     holder.getTextView(R.id.tv_goumailist_price).setText("¥" + df.format(listdata.get(position).getRechargemoney() * 0.01));
     holder.getTextView(R.id.tv_goumailist_jiaoyiorder).setText(listdata.get(position).getPid());
     holder.getTextView(R.id.tv_goumailist_shangjiaorder).setText(listdata.get(position).getTransitionid() + "");
     if (!TextUtils.isEmpty(listdata.get(position).getType() + "")) {
      // Type 1 selects one payment label, and every other value selects the second one.
      if (listdata.get(position).getType() == 1) {
       holder.getTextView(R.id.tv_goumailist_type).setText("微信交易");
      } else {
       holder.getTextView(R.id.tv_goumailist_type).setText("支付宝交易");
      }
     } else {
      holder.getTextView(R.id.tv_goumailist_type).setText("无");
     }
    }
   };
   mRvGoumailist.setAdapter(adapter);
  } else {
   // An empty later page is read as the end of the list: the footer is set to no-more-data, and
   // the static REFRESH_FOOTER_NOTHING text changes for every ClassicsFooter in the process.
   if (listdata.size() != 0) {
    adapter.addDataLs(mylistdata);
   } else {
    mSmartrefreshlayout.setNoMoreData(true);
    ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
   }

  }
 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  // This screen's pending OkGo requests, which its presenter tags with itself, are cancelled
  // when the screen is destroyed.
  OkGo.getInstance().cancelTag(gouMaiPresenter);
 }

 @Override
 public void onError(int tag) {
  // A failed load-more steps the counter back, so the next one asks for the same page again.
  if (pages > 1) {
   pages -= 1;
  }
 }

 @Override
 public void onSuccess(int tag) {

 }
}
