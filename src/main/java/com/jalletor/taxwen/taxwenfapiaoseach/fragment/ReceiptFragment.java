/*
 * Shows the user's invoice list in three tabs, with pull-to-refresh paging, search, delete,
 * opening a detail screen and export by email. Tab 0 loads through getList1, and tabs 1 and 2 load
 * through getList2 with the open flag set to 1 or 0. The presenter is built with this fragment as
 * its view, and the callbacks setListdata, setSeachdatas, onSuccess and onError handle what comes
 * back. The shared fields selectorposition, pages and open are read by every later reload, load
 * more and export, so a tab change sets all three before it requests.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.receipt.ReceiptDetailActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.model.InvoiceListBean;
import com.jalletor.taxwen.taxwenfapiaoseach.model.SeachBean;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.ReceiptPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.slidview.InventoryAdapter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.slidview.InventoryAdaptercopy;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.slidview.SlideRecyclerView;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ReceiptView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the MVP view for ReceiptPresenter and as the click listener for the search icon and the
 * left action bar text.
 */
public class ReceiptFragment extends BasemvpFragment<ReceiptView, ReceiptPresenter> implements ReceiptView, View.OnClickListener {
    public View view;

    private TabLayout mTablayout;
    private SmartRefreshLayout mSmartrefreshlayout;

    private SlideRecyclerView mRlMyorder;
    /**
     * Index of the selected tab, from 0 to 2. Refresh and load more use it to choose getList1 or
     * getList2, and any other value requests nothing.
     */
    private int selectorposition = 0;
    private TextView mTvActionbarLeft;
    /**
     * Page last requested, starting at 1. Load more raises it before asking, the result callbacks
     * read it to choose between a new adapter and appending, and onError lowers it after a failed
     * load more. Example: at page 1 a swipe up asks for page 2; an empty page 2 marks no more
     * data, and a failed one sets the counter back to 1.
     */
    private int pages = 1;
    public ReceiptPresenter receiptPresenter;
    private EditText mEtReceiptRenumber;
    private ImageView mIvReceiptSrach;
    /**
     * Adapter for the tab lists. A page-1 result replaces it, which drops the old rows and
     * listeners.
     */
    private InventoryAdapter inventoryAdapter;
    /**
     * Flag sent to getList2 and, as text, to the export: 1 for tab 1 and 0 for tab 2. Tab 0 leaves
     * it unchanged, so an export from tab 0 sends 1 until tab 2 has been picked, and 0 after that.
     */
    private int open = 1;
    private BasePopupWindow emilpop;
    private BasePopupWindow yichangpop;
    private RelativeLayout mSlideItemView;
    /**
     * Address typed in the email popup at its last confirm.
     */
    private String email = "";
    /**
     * Popup shown on each tab change and dismissed by the next result or error. It is null until
     * the first tab change, which is why the callbacks check it for null.
     */
    private LordingPop lordingPops;
    /**
     * Separate adapter for search results, because their rows are SeachBean.ReceiptBean rather
     * than list beans.
     */
    private InventoryAdaptercopy inventoryAdaptercopy;

    public static ReceiptFragment newInstance() {

        return new ReceiptFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before operation, because operation uses the views it finds; operation
        // also needs receiptPresenter, which initPresenter sets.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_receipt, container, false);
        initView(view);
        operation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so with operation() the first tab's list is
        // requested twice on creation. Like a pull down, it reloads the selected tab from page 1.
        reloadFirstPage();
    }

    /**
     * Reloads the selected tab from page 1, as a pull down, a return and a delete do.
     */
    private void reloadFirstPage() {
        pages = 1;
        switch (selectorposition) {
            case 0:
                receiptPresenter.getList1(Prefer.getInstance().getUserid(), pages);
                break;
            case 1:
            case 2:
                receiptPresenter.getList2(Prefer.getInstance().getUserid(), pages, open);
                break;
        }
    }

    @Override
    public ReceiptPresenter initPresenter() {
        // Kept in a field so the listeners and popups can call the presenter directly.
        receiptPresenter = new ReceiptPresenter(this);
        return receiptPresenter;
    }

    private void initView(View view) {
        mTablayout = (TabLayout) view.findViewById(R.id.tablayout);
        mSmartrefreshlayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefreshlayout);
        mRlMyorder = (SlideRecyclerView) view.findViewById(R.id.rl_myorder);
        mTvActionbarLeft = (TextView) view.findViewById(R.id.tv_actionbar_left);
        mEtReceiptRenumber = (EditText) view.findViewById(R.id.et_receipt_renumber);
        mIvReceiptSrach = (ImageView) view.findViewById(R.id.iv_receipt_srach);
        mTvActionbarLeft.setOnClickListener(this);
        mIvReceiptSrach.setOnClickListener(this);
        // One vertical layout serves both the tab adapter and the search adapter.
        mRlMyorder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    private void operation() {
        receiptPresenter.getList1(Prefer.getInstance().getUserid(), pages);
        mSmartrefreshlayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartrefreshlayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
                // Ends the refresh animation as soon as the request is issued, not when the data
                // arrives; this also turns paging on again.
                mSmartrefreshlayout.finishRefresh();

            }
        });
        mSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the callbacks see the page being fetched. Tab 0
                // pages through getList1, and tabs 1 and 2 through getList2 with the current open
                // flag.
                pages++;
                switch (selectorposition) {
                    case 0:
                        receiptPresenter.getList1(Prefer.getInstance().getUserid(), pages);

                        break;
                    case 1:
                    case 2:
                        receiptPresenter.getList2(Prefer.getInstance().getUserid(), pages, open);

                        break;
                }
                mSmartrefreshlayout.finishLoadMore();//完成加载
            }
        });
        mTablayout.addTab(mTablayout.newTab().setText("全部"));
        mTablayout.addTab(mTablayout.newTab().setText(getResources().getString(R.string.text1)));
        mTablayout.addTab(mTablayout.newTab().setText(getResources().getString(R.string.text2)));
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        mTablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Posted to the view's queue, so the indicator is adjusted after the three tabs above have
        // been added and layout has had a chance to run.
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                BasemvpFragment.setIndicator(mTablayout, 10, 10);
            }
        });

        // The tabs are added before this listener is set, so adding them requests nothing from
        // here; operation's own getList1 call loads tab 0.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectorposition = tab.getPosition();
                pages = 1;
                if (selectorposition == 0) {
                    receiptPresenter.getList1(Prefer.getInstance().getUserid(), pages);
                } else if (selectorposition == 1) {
                    open = 1;
                    receiptPresenter.getList2(Prefer.getInstance().getUserid(), pages, open);
                } else if (selectorposition == 2) {
                    open = 0;
                    receiptPresenter.getList2(Prefer.getInstance().getUserid(), pages, open);
                }
                // Shown after the request has been issued. The result and error callbacks dismiss
                // the popup held in this field.
                lordingPops = new LordingPop(getContext());
                lordingPops.showPopupWindow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_receipt_srach) {
            // Search results come back through setSeachdatas and use the same page counter, so a
            // search starts from page 1 and gets a fresh adapter.
            pages = 1;
            // Sends the typed number as it stands, even when empty. Results replace the list
            // through setSeachdatas, and the tab list returns on the next resume, refresh, tab
            // change or successful delete.
            receiptPresenter.SeachInvoice(mEtReceiptRenumber.getText().toString(), Prefer.getInstance().getUserid());
        } else if (i == R.id.tv_actionbar_left) {
            // An empty user id counts as logged out, so the login screen opens instead of the
            // email export popup.
            if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())) {
                emilpop = new EmialPop(getContext());
                emilpop.showPopupWindow();
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
    }

    @Override
    public void setListdata(List<InvoiceListBean.FplistBean.ListBean> listBeans) {
        if (lordingPops != null) {
            lordingPops.dismiss();
        }
        // Page 1, or a page with no adapter made yet, swaps in a fresh adapter and listeners and
        // turns paging on again; any later page is appended to the adapter made for page 1.
        if (pages == 1 || inventoryAdapter == null) {
            mSmartrefreshlayout.setNoMoreData(false);
            inventoryAdapter = new InventoryAdapter(getContext(), listBeans);
            mRlMyorder.setAdapter(inventoryAdapter);
            inventoryAdapter.setOnDeleteClickListener(new InventoryAdapter.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(String invoiceNo, String invoiceCode, String invoiceTotalPrice) {
                    receiptPresenter.DeleReceipt(Prefer.getInstance().getUserid(), invoiceCode, invoiceNo, invoiceTotalPrice);
                }
            });
            inventoryAdapter.serItemClickListenerc(new InventoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String invoiceNo, String invoiceCode, String invoiceTotalPrice) {
                    //进入详情页
                    startActivity(ReceiptDetailActivity.createIntent(getContext(), invoiceNo, invoiceCode, invoiceTotalPrice));
                }

            });
        } else {
            // An empty later page turns paging off until the next page-1 result turns it on again.
            // A non-empty page is appended to the adapter.
            if (listBeans.size() == 0) {
                mSmartrefreshlayout.setNoMoreData(true);
                // REFRESH_FOOTER_NOTHING is a static field, so this text is shared by every
                // ClassicsFooter in the process, not just this one.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
            } else {
                //表示数据没有加载完，继续加载
                inventoryAdapter.addDataLs(listBeans);
            }


        }
    }

    @Override
    public void setSeachdatas(List<SeachBean.ReceiptBean> data) {
        if (lordingPops != null) {
            lordingPops.dismiss();
        }
        // Page 1 builds a fresh search adapter with the same delete and detail listeners as the
        // list adapter. The search click resets pages to 1 first, so a new search lands here.
        if (pages == 1) {
            inventoryAdaptercopy = new InventoryAdaptercopy(getContext(), data);
            mRlMyorder.setAdapter(inventoryAdaptercopy);
            inventoryAdaptercopy.setOnDeleteClickListener(new InventoryAdaptercopy.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(String invoiceNo, String invoiceCode, String invoiceTotalPrice) {
                    receiptPresenter.DeleReceipt(Prefer.getInstance().getUserid(), invoiceCode, invoiceNo, invoiceTotalPrice);
                }
            });
            inventoryAdaptercopy.serItemClickListenerc(new InventoryAdaptercopy.OnItemClickListener() {
                @Override
                public void onItemClick(String invoiceNo, String invoiceCode, String invoiceTotalPrice) {
                    //进入详情页
                    startActivity(ReceiptDetailActivity.createIntent(getContext(), invoiceNo, invoiceCode, invoiceTotalPrice));
                }

            });
        } else {
            // An empty later page ends paging; otherwise the rows are appended to the search
            // adapter made for page 1.
            if (data.size() == 0) {
                mSmartrefreshlayout.setNoMoreData(true);
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
            } else {
                //表示数据没有加载完，继续加载
                inventoryAdaptercopy.addDataLs(data);
            }
        }
    }

    @Override
    public void onSuccess(int FrageStatus) {
        // Only statuses 3 and 4 do anything, and any other success status is ignored. Status 4
        // relies on emilpop, which the action bar click creates before an export can be sent.
        if (FrageStatus == 3) {
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            // Reloads the current tab from page 1, so setListdata replaces the list.
            reloadFirstPage();
        } else if (FrageStatus == 4) {
            Toast.makeText(getContext(), "导出成功", Toast.LENGTH_SHORT).show();
            emilpop.dismiss();
        }
    }

    @Override
    public void onError(int FrageStatus, String errmsg) {
        // A failed list, search, delete or export closes the loading popup and says so, with the
        // server's message where it gave one.
        if (lordingPops != null) {
            lordingPops.dismiss();
        }
        // A failed load-more steps the counter back, so the next one asks for the same page again.
        if (FrageStatus == 1 && pages > 1) {
            pages--;
        }
        Toast.makeText(getContext(), TextUtils.isEmpty(errmsg) ? "请求失败" : errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Email popup whose confirm button sends the export for the current user and open flag;
     * onSuccess closes it when status 4 arrives.
     */
    class EmialPop extends BasePopupWindow {
        private final EditText mEtEmailitempopEmail;
        private final TextView mTvEmailitempopComplete;

        public EmialPop(Context context) {
            super(context);
            mEtEmailitempopEmail = (EditText) findViewById(R.id.et_emailitempop_email);
            mTvEmailitempopComplete = (TextView) findViewById(R.id.tv_emailitempop_complete);
            bindevent();
        }

        private void bindevent() {
            mTvEmailitempopComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    email = mEtEmailitempopEmail.getText().toString();
                    if (!TextUtils.isEmpty(email)) {
                        // Sends open as text, followed by ten empty strings for the remaining
                        // parameters. An empty address shows a prompt instead and sends nothing.
                        receiptPresenter.DaoChu(Prefer.getInstance().getUserid(), email, String.valueOf(open), "", "", "", "", "", "", "", "", "", "");
                    } else {
                        Toast.makeText(EmialPop.this.getContext(), "请输入邮箱", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.layout_emialpop);
        }
    }



    /**
     * Popup with a single button that closes the popup held in yichangpop.
     */
    class YiChangPop extends BasePopupWindow {
        private TextView mTvReOk;
        private LinearLayout mLl;

        public YiChangPop(Context context) {
            super(context);
            mTvReOk = (TextView) findViewById(R.id.tv_re_ok);
            bindevent();
        }

        private void bindevent() {
            mTvReOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses through the fragment's yichangpop field rather than this instance,
                    // so it closes whatever popup that field holds.
                    yichangpop.dismiss();
                }
            });

        }


        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.layout_yichangpop);
        }
    }

}
