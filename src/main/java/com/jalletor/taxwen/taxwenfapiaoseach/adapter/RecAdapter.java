/*
 * Shows a list of invoice records in a RecyclerView, one receipt_item row per record, and passes
 * row taps either to ReceiptDetailActivity or to a listener registered statically.
 * onBindViewHolder fills each row from the record at its position: a label and colour from the
 * type code, text fields, and a status icon, while also writing EXTRA.ReceiptCheckStatus. Delete
 * taps and list growth go through the nested deleteoperation holder to one static delete listener,
 * which must be registered before either happens. addDataLs inserts into the list given to the
 * constructor, which the adapter keeps and changes in place, then notifies the RecyclerView.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.receipt.ReceiptDetailActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.model.InvoiceListBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.utils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.Extension;

import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecAdapter.RecViewholder> {
    /**
     * The constructor replaces this with the caller's own list, so records added here are also
     * seen through the caller's reference and the other way round.
     */
    private List<InvoiceListBean.FplistBean.ListBean> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Every instance forwards to the same static listener, so this object carries no state of its
     * own.
     */
    private deleteoperation mdeleteoperation = new deleteoperation();
    private JiaoYanCallback mjiaoYanCallback = new JiaoYanCallback();
    /**
     * Keyed by position as given by the caller; SparseBooleanArray reads unset positions as false.
     */
    public SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * When true, addDataLs sends one full refresh instead of range notifications, so no per-item
     * insert is reported.
     */
    public boolean isCloseItemAnim;

    public RecAdapter(Context context, List<InvoiceListBean.FplistBean.ListBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent so layout parameters resolve, but not attached, since
        // RecyclerView attaches rows itself; the view type argument is ignored, so every row uses
        // receipt_item.
        View view = layoutInflater.inflate(R.layout.receipt_item, viewGroup, false);
        return new RecViewholder(view);
    }


    /**
     * Instance methods forward to the static mdelete, so any instance reaches the one listener
     * last registered; mdelete starts as null and must be set through the static deleteoperation
     * method before any delete tap or addDataLs call.
     */
    public static class deleteoperation {
        public static delete mdelete;

        // Registers the listener shared by all adapter instances.
        public static void deleteoperation(delete delete) {
            mdelete = delete;
        }

        public deleteoperation() {
        }

        public void getwdelete(int id, String receiptCode, String receiptNumber) {
            mdelete.delete(id, receiptCode, receiptNumber);
        }

        /**
         * Called from addDataLs with id 1 and the adapter's whole list, not only the records just
         * added.
         */
        public void getAllDatas(int id, List<InvoiceListBean.FplistBean.ListBean> data) {
            mdelete.getalldata(id, data);
        }

    }

    /**
     * delete receives the tapped row's id, code and number; getalldata receives the full list
     * after each addition.
     */
    public interface delete {
        void delete(int id, String receiptCode, String receiptNumber);

        void getalldata(int i, List<InvoiceListBean.FplistBean.ListBean> data);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewholder recViewholder, int i) {

        // Each type code picks a label and a background colour, two codes per colour: 01 and 02
        // green109, 03 and 04 red253, 10 and 11 gray197, 14 and 15 blue19. A null type throws
        // here, and an unlisted code sets neither, so a recycled row keeps the earlier record's
        // label and colour.
        if (data.get(i).getReceipt_type().equals("01")) {
            recViewholder.mTvScreenresutlsType.setText("增值税专用发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.green109));
        } else if (data.get(i).getReceipt_type().equals("02")) {
            recViewholder.mTvScreenresutlsType.setText("货运专用发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.green109));

        } else if (data.get(i).getReceipt_type().equals("03")) {
            recViewholder.mTvScreenresutlsType.setText("机动车统一发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.red253));

        } else if (data.get(i).getReceipt_type().equals("04")) {
            recViewholder.mTvScreenresutlsType.setText("增值税普通发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.red253));

        } else if (data.get(i).getReceipt_type().equals("10")) {
            recViewholder.mTvScreenresutlsType.setText("增值税电子发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.gray197));

        } else if (data.get(i).getReceipt_type().equals("11")) {
            recViewholder.mTvScreenresutlsType.setText("增值税卷式发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.gray197));

        } else if (data.get(i).getReceipt_type().equals("14")) {
            recViewholder.mTvScreenresutlsType.setText("增值税通行费发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.blue19));

        } else if (data.get(i).getReceipt_type().equals("15")) {
            recViewholder.mTvScreenresutlsType.setText("二手车销售统一发票");
            recViewholder.mLlTypestates.setBackgroundColor(context.getResources().getColor(R.color.blue19));

        }

        // receipt_xfmc, receipt_gfmc and fpcc are shown as they are; number and date go through
        // the hint1 and hint2 format strings.
        recViewholder.mTvReShow.setText(data.get(i).getReceipt_xfmc());
        recViewholder.mTvReBuy.setText(data.get(i).getReceipt_gfmc());
        recViewholder.mTvReProfrom.setText(data.get(i).getFpcc());
        recViewholder.mTvReNumber.setText(String.format(context.getResources().getString(R.string.hint1), data.get(i).getReceipt_number()));
        recViewholder.mTvReDate.setText(String.format(context.getResources().getString(R.string.hint2), data.get(i).getReceipt_date()));
        // Always prefixed with ¥, with no check for an empty amount, unlike RecAdaptercopy.
        recViewholder.mTvRePrice.setText("¥" + data.get(i).getReceipt_money());

        // Every bind overwrites the shared EXTRA.ReceiptCheckStatus, so it holds the value of the
        // row bound last. Statuses 1 and 2 give "1" and anything else gives "0". Status 0 and
        // unknown values show no icon, so a recycled row's icon is cleared first.
        recViewholder.mIvReStatus.setImageDrawable(null);
        if (data.get(i).getReceipt_check_status() == 0) {
            EXTRA.ReceiptCheckStatus = "0";
        } else if (data.get(i).getReceipt_check_status() == 1) {
            recViewholder.mIvReStatus.setImageResource(R.drawable.status1);
            EXTRA.ReceiptCheckStatus = "1";
        } else if (data.get(i).getReceipt_check_status() == 2) {
            recViewholder.mIvReStatus.setImageResource(R.drawable.status2);
            EXTRA.ReceiptCheckStatus = "1";
        } else if (data.get(i).getReceipt_check_status() == 3) {
            recViewholder.mIvReStatus.setImageResource(R.drawable.status3);
            EXTRA.ReceiptCheckStatus = "0";
        } else if (data.get(i).getReceipt_check_status() == 4) {
            recViewholder.mIvReStatus.setImageResource(R.drawable.status4);
            EXTRA.ReceiptCheckStatus = "0";
        } else {
            EXTRA.ReceiptCheckStatus = "0";
        }
        // A row tap opens ReceiptDetailActivity with the record's code, number and id as a string,
        // for example id 42 becomes "42". The index i is captured at bind time, so the tap reads
        // whatever record sits at i when it fires.
        recViewholder.mSlideItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ReceiptDetailActivity.createIntent(
                        context,
                        data.get(i).getReceipt_code(),
                        data.get(i).getReceipt_number(),
                        data.get(i).getId() + ""));


            }
        });
        // Hands the row's id, code and number to the static delete listener; the adapter removes
        // nothing from its own list.
        recViewholder.mShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdeleteoperation.getwdelete(data.get(i).getId(), data.get(i).getReceipt_code(), data.get(i).getReceipt_number());
            }

        });
    }


    @Override
    public int getItemCount() {
        // Counts records only; header views add no rows to this count.
        return data.size();
    }

    /**
     * The index passed is already shifted by the header count, and the overload shifts it again
     * for its notifications; with no headers both shifts are zero.
     */
    public void addDataLs(List<InvoiceListBean.FplistBean.ListBean> data) {
        addDataLs(startIndex(this.data.size()), data);
    }

    /**
     * With no headers, 5 records and 3 added at index 5: the list grows to 8, the listener gets
     * all 8, then positions 5 to 7 are reported inserted and a change is reported from 5 with
     * count 8.
     */
    public void addDataLs(int startIndex, List<InvoiceListBean.FplistBean.ListBean> data) {
        this.data.addAll(startIndex, data);
        mdeleteoperation.getAllDatas(1, this.data);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            int count = data.size();
            startIndex = startIndex(startIndex);
            notifyItemRangeInserted(startIndex, count);
            notifyItemRangeChanged(startIndex, this.data.size());
        }
    }

    /**
     * Turns a record index into an adapter position by adding the header count.
     */
    private int startIndex(int startIndex) {
        return startIndex + mHeaderViews.size();
    }

    public void setItemChecked(int position, boolean isSelected) {
        mSelectedPositions.put(position, isSelected);
    }

    public boolean isItemChecked(int position) {
        // Returns false for any position never set.
        return mSelectedPositions.get(position);
    }

    /**
     * Only its size is read, by startIndex; this adapter never inflates or binds these views.
     */
    public List<View> mHeaderViews = new ArrayList<>();

    /**
     * Same pattern as deleteoperation: instance methods forward to one static Jiaoyans listener,
     * which starts as null and must be registered through the static method of the same name
     * before getJiaoYan or showPop is called.
     */
    public static class JiaoYanCallback {
        private static Jiaoyans mjiaoyan;

        // Registers the listener shared by all adapter instances.
        public static void JiaoYanCallback(Jiaoyans jiaoyan) {
            mjiaoyan = jiaoyan;
        }

        /**
         * The seven strings are passed through unchanged and in the same order.
         */
        public void getJiaoYan(String receiptGfmc1, String receiptGfsh1, String receiptXfmc1, String receiptXfsh1, String a1, String starttime1, String endtime1) {
            mjiaoyan.setJiaoYan(receiptGfmc1, receiptGfsh1, receiptXfmc1, receiptXfsh1, a1, starttime1, endtime1);
        }

        public void showPop() {
            mjiaoyan.setshow();
        }
    }

    public interface Jiaoyans {
        void setJiaoYan(String receiptGfmc1, String receiptGfsh1, String receiptXfmc1, String receiptXfsh1, String a1, String starttime1, String endtime1);

        void setshow();
    }

    /**
     * Inner rather than static so getActionWidth can read the adapter's context; views are looked
     * up once here so each bind reuses them.
     */
    public class RecViewholder extends RecyclerView.ViewHolder implements Extension {

        public TextView mTvScreenresutlsType;
        public LinearLayout mLlScreenresult;
        public RelativeLayout mSlideItemView;
        public LinearLayout mLlTypestates;
        public TextView mTvReProfrom;
        public ImageView mIvReStatus;
        public TextView mTvReNumber;
        public TextView mTvRePrice;
        public TextView mTvReShow;
        public TextView mTvReDate;
        public TextView mTvReBuy;
        public TextView mShanchu;

        public RecViewholder(@NonNull View itemView) {
            super(itemView);
            mTvScreenresutlsType = (TextView) itemView.findViewById(R.id.tv_screenresutls_type);
            mLlScreenresult = (LinearLayout) itemView.findViewById(R.id.ll_screenresult);
            mSlideItemView = (RelativeLayout) itemView.findViewById(R.id.slide_itemView);
            mLlTypestates = (LinearLayout) itemView.findViewById(R.id.ll_typestates);
            mTvReProfrom = (TextView) itemView.findViewById(R.id.tv_re_profrom);
            mIvReStatus = (ImageView) itemView.findViewById(R.id.iv_re_status);
            mTvReNumber = (TextView) itemView.findViewById(R.id.tv_re_number);
            mTvRePrice = (TextView) itemView.findViewById(R.id.tv_re_price);
            mTvReShow = (TextView) itemView.findViewById(R.id.tv_re_show);
            mTvReDate = (TextView) itemView.findViewById(R.id.tv_re_date);
            mTvReBuy = (TextView) itemView.findViewById(R.id.tv_re_buy);
            mShanchu = (TextView) itemView.findViewById(R.id.shanchu);

        }

        /**
         * Reports 80 passed through utils.dp2px as the width Extension asks for; RecAdaptercopy
         * uses 100.
         */
        @Override
        public float getActionWidth() {
            return utils.dp2px(context, 80);
        }
    }
}
