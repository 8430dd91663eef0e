/*
 * Binds InvoiceListBean invoice entries into receipt_item rows of a RecyclerView and reports taps
 * on a row or its delete button through two listener interfaces. For each row, onBindData looks up
 * the child views, maps the receipt_type code to a label and background color, and fills the text
 * fields. It also picks a status icon and writes a matching flag into the static
 * EXTRA.ReceiptCheckStatus. The click handlers read the listener fields at tap time, so the
 * setters work whether called before or after binding. Both addDataLs overloads insert into the
 * list given to the constructor, then notify the adapter with positions shifted by the header
 * count.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.utils.slidview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseRecyclerViewAdapter;
import com.jalletor.taxwen.taxwenfapiaoseach.model.InvoiceListBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;

import java.util.ArrayList;
import java.util.List;

public class InventoryAdapter extends BaseRecyclerViewAdapter<InvoiceListBean.FplistBean.ListBean> {
    /**
     * Used in onBindData to turn color resource ids into color values.
     */
    private Context context;
    /**
     * 列表条目点击监听事件
     */
    public InventoryAdapter.OnItemClickListener mItemClickListener;
    /**
     * 列表条目删除按钮的点击监听事件
     */
    public OnDeleteClickLister mDeleteClickListener;
    /**
     * These view fields are reassigned on every bind, so at any moment they point at the views of
     * the most recently bound row, not at any one item.
     */
    public TextView shanchu,mTvScreenresutlsType;
    public LinearLayout mLlScreenresult,slide,mLlTypestates;
    public RelativeLayout mSlideItemView;


    public TextView mTvReProfrom,mTvReNumber,mTvRePrice,mTvReShow,mTvReDate,mTvReBuy;
    public ImageView mIvReStatus;
    /**
     * headerView集合
     */
    public List<View> mHeaderViews = new ArrayList<>();
    /**
     * 为true时添加数据后直接刷新整个列表，不播放条目插入动画
     */
    public boolean isCloseItemAnim;
    /**
     * 列表的item数据集合
     */
    private List<InvoiceListBean.FplistBean.ListBean> data = new ArrayList<>();

    /**
     * 发票删除的监听回掉
     */
    public interface OnDeleteClickLister {
        /**
         * Receives the tapped item's receipt code, its receipt number, and its id converted with
         * String.valueOf.
         */
        void onDeleteClick(String receiptCode, String receiptNumber, String id);
    }
    /**
     * 发票条目的点击监听回掉
     */
    public interface OnItemClickListener {
        void onItemClick(String code, String number, String id);
    }

    /**
     * The same list object is kept in data and handed to the base adapter with the receipt_item
     * layout; addDataLs inserts into this object later, so the caller's list grows with it.
     */
    public InventoryAdapter(Context context, List<InvoiceListBean.FplistBean.ListBean> list) {
        super(context, list, R.layout.receipt_item);
        this.data = list;
        this.context =context;
    }


    /**
     * Runs for every row the RecyclerView shows, recycled ones included, so each piece of view
     * state has to be set again for every item or the previous item's value stays visible.
     */
    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, InvoiceListBean.FplistBean.ListBean item, int position) {
        View view = viewHolder.getView(R.id.shanchu);
        view.setTag(position);
        //每次绑定都重新设置，保证回调的是当前条目的数据
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until setOnDeleteClickListener is called this field is null, and a tap on the
                // delete button does nothing.
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(item.getReceipt_code(), item.getReceipt_number(), String.valueOf(item.getId()));
                }
            }
        });

        //发票条目删除按钮
        shanchu = (TextView) viewHolder.getView(R.id.shanchu);
        //发票类别的展示内容
        mTvScreenresutlsType = (TextView) viewHolder.getView(R.id.tv_screenresutls_type);
        //列表条目布局
        mLlScreenresult = (LinearLayout) viewHolder.getView(R.id.ll_screenresult);
        //条目主体布局
        mSlideItemView = (RelativeLayout) viewHolder.getView(R.id.slide_itemView);
        //发票类别的背景色块
        mLlTypestates = (LinearLayout) viewHolder.getView(R.id.ll_typestates);
        //显示fpcc字段
        mTvReProfrom = (TextView) viewHolder.getView(R.id.tv_re_profrom);
        //发票状态验证
        mIvReStatus = (ImageView) viewHolder.getView(R.id.iv_re_status);
        //发票号码
        mTvReNumber = (TextView) viewHolder.getView(R.id.tv_re_number);
        //发票金额
        mTvRePrice = (TextView) viewHolder.getView(R.id.tv_re_price);
        //销方名称
        mTvReShow = (TextView) viewHolder.getView(R.id.tv_re_show);
        //开票日期
        mTvReDate = (TextView) viewHolder.getView(R.id.tv_re_date);
        //购方名称
        mTvReBuy = (TextView) viewHolder.getView(R.id.tv_re_buy);

        // The chain below calls equals on receipt_type, so the type must be non-null; a code
        // outside the eight listed leaves the label and color exactly as the recycled row had
        // them.
        slide = (LinearLayout) viewHolder.getView(R.id.slide);
        // ***************************************   控制状态颜色显隐***************************
        if (item.getReceipt_type().equals("01")){//增值税专用发票
            mTvScreenresutlsType.setText("增值税专用发票");
            mLlTypestates.setBackgroundColor(R.color.green109);
            // Types share colors in pairs: 01 and 02 green, 03 and 04 red, 10 and 11 gray, 14 and
            // 15 blue.
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.green109));
        }else if (item.getReceipt_type().equals("02")){//货运专用发票
            mTvScreenresutlsType.setText("货运专用发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.green109));
        }else if (item.getReceipt_type().equals("03")){//03  机动车统一发票
            mTvScreenresutlsType.setText("机动车统一发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.red253));
        }else if (item.getReceipt_type().equals("04")){//04  普通发票
            mTvScreenresutlsType.setText("增值税普通发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.red253));
        }else if (item.getReceipt_type().equals("10")){//10  增值税电子发票
            mTvScreenresutlsType.setText("增值税电子发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.gray197));
        }else if (item.getReceipt_type().equals("11")){//11  增值税卷式发票
            mTvScreenresutlsType.setText("增值税卷式发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.gray197));
        }else if (item.getReceipt_type().equals("14")){ //14  增值税通行费发票
            mTvScreenresutlsType.setText("增值税通行费发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.blue19));
        }else if (item.getReceipt_type().equals("15")){ //15 二手车销售统一发票
            mTvScreenresutlsType.setText("二手车销售统一发票");
            mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.blue19));
        }

        // Seller name, buyer name and fpcc are shown as given, with no prefix.
        mTvReShow.setText(item.getReceipt_xfmc());

        mTvReBuy.setText(item.getReceipt_gfmc());
        mTvReProfrom.setText(item.getFpcc());
        // Plain string concatenation: number 12345678 shows as 发票号码12345678, and a money value of
        // 100.5 shows as ¥100.5; a null field prints as null.
        mTvReNumber.setText("发票号码" + item.getReceipt_number());
        mTvReDate.setText("开票时间" + item.getReceipt_date());
        mTvRePrice.setText("¥" + item.getReceipt_money());
        //验票状态：0、1、2、3、4 分别对应不同的状态图标，其余值不显示图标
        // A recycled row may still show an icon, so it is cleared first.
        mIvReStatus.setImageDrawable(null);
        // EXTRA.ReceiptCheckStatus is a shared static written on each bind, so after scrolling it
        // holds the flag of whichever row was bound last: "1" for statuses 1 and 2, and "0" for 0,
        // 3, 4 and any other value. Status 0 also shows no icon.
        if (item.getReceipt_check_status() == 0) {
            EXTRA.ReceiptCheckStatus = "0";
        } else if (item.getReceipt_check_status() == 1) {
            mIvReStatus.setImageResource(R.drawable.status1);
            EXTRA.ReceiptCheckStatus = "1";
        } else if (item.getReceipt_check_status() == 2) {
            mIvReStatus.setImageResource(R.drawable.status2);
            EXTRA.ReceiptCheckStatus = "1";
        } else if (item.getReceipt_check_status() == 3) {
            mIvReStatus.setImageResource(R.drawable.status3);
            EXTRA.ReceiptCheckStatus = "0";
        } else if (item.getReceipt_check_status() == 4) {
            mIvReStatus.setImageResource(R.drawable.status4);
            EXTRA.ReceiptCheckStatus = "0";
        } else {
            EXTRA.ReceiptCheckStatus = "0";
        }
        // ***************************************   点击事件***************************
        /**
         * 发票列表条目的点击事件
         * */
        mSlideItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until serItemClickListenerc is called, and until then a tap on the
                // row body is ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item.getReceipt_code(), item.getReceipt_number(), String.valueOf(item.getId()));
                }
            }
        });
    }

    /**
     * 发票条目删除按钮的点击事件
     * @param mDeleteClickListener
     */
    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        // Replaces any earlier listener; because the click handlers read this field when tapped,
        // rows that are already bound use the new listener without a rebind.
        this.mDeleteClickListener = mDeleteClickListener;
    }

    /**
     * Works like the delete setter, but for taps on the row body; the callback gets the bound
     * item's code, number and id.
     */
    public void serItemClickListenerc(InventoryAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 追加发票条目到列表末尾
     * @param dataList
     */
    public void addDataLs(List<InvoiceListBean.FplistBean.ListBean> dataList) {
        // Appends after the current items: with 5 items, 3 new ones are inserted at data index 5,
        // which the other addDataLs turns into an adapter position.
        addDataLs(data.size(), dataList);
    }

    /**
     * 加上headerView数量后的位置
     *
     * @param curIndex
     * @return
     */
    private int startIndex(int curIndex) {
        // With two header views, data index 5 maps to adapter position 7; with no headers the
        // index is unchanged.
        return curIndex + mHeaderViews.size();
    }

    /**
     * curIndex must lie between 0 and data.size() inclusive, or addAll throws
     * IndexOutOfBoundsException; a null dataList also throws, and an empty one leaves the data
     * unchanged.
     */
    public void addDataLs(int curIndex, List<InvoiceListBean.FplistBean.ListBean> dataList) {
        data.addAll(curIndex, dataList);
        if (isCloseItemAnim) {
            // Redraws every row at once, so no insert animation plays.
            notifyDataSetChanged();
        } else {
            //带动画插入新条目，并刷新其后的条目
            int st = startIndex(curIndex);
            notifyItemRangeInserted(st, dataList.size());
            // Rebinds each row from the insert point to the end so that its stored position is
            // refreshed: with no headers, inserting 3 items at index 2 gives 8 items, marks
            // positions 2 to 4 as inserted and rebinds 6 rows starting at position 2.
            notifyItemRangeChanged(st, data.size() - curIndex);
        }
    }


}
