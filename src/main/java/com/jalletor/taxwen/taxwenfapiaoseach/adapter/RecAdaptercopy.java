/*
 * Shows search results in a RecyclerView with receipt_itemc rows, binding each record's type label
 * and colour, text fields, amount and status icon, and opening ReceiptDetailActivity when a row is
 * tapped. Binding also writes EXTRA.ReceiptCheckStatus for every row it fills, so that shared
 * value follows the row bound last. addDataLs inserts into the list given to the constructor,
 * which the adapter keeps and changes in place, and reports the change either as one full refresh
 * or as ranges shifted by the header count. The nested deleteoperation and JiaoYanCallback classes
 * each route calls to one static listener, shared by instances of this class only.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalletor.taxwen.taxwenfapiaoseach.model.SeachBean;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.utils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.Extension;

import java.util.ArrayList;
import java.util.List;

public class RecAdaptercopy extends RecyclerView.Adapter<RecAdaptercopy.RecViewholder> {
    /**
     * The constructor swaps in the caller's list, so later additions change that same list object.
     */
    private List<SeachBean.ReceiptBean> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private deleteoperation mdeleteoperation = new deleteoperation();
    private JiaoYanCallback mjiaoYanCallback = new JiaoYanCallback();

    /**
     * Positions are stored exactly as callers pass them; unset ones read as false.
     */
    public SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * When true, addDataLs refreshes everything instead of sending insert and change ranges.
     */
    public boolean isCloseItemAnim;

    public RecAdaptercopy(Context context, List<SeachBean.ReceiptBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses receipt_itemc, which must contain every id RecViewholder looks up, including slide
        // and slide_itemView.
        View view = layoutInflater.inflate(R.layout.receipt_itemc, viewGroup, false);
        return new RecViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewholder recViewholder, int i) {

        // Type codes map in pairs to four colours: 01 and 02 green109, 03 and 04 red253, 10 and 11
        // gray197, 14 and 15 blue19. A null code throws, and a code outside these eight leaves the
        // label and colour from whatever record the view showed before.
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

        // Buyer and seller fields are set directly; number and date are placed into the hint1 and
        // hint2 format strings.
        recViewholder.mTvReBuy.setText(data.get(i).getReceipt_gfmc());
        recViewholder.mTvReShow.setText(data.get(i).getReceipt_xfmc());
        recViewholder.mTvReNumber.setText(String.format(context.getResources().getString(R.string.hint1), data.get(i).getReceipt_number()));
        recViewholder.mTvReDate.setText(String.format(context.getResources().getString(R.string.hint2), data.get(i).getReceipt_date()));
        // TextUtils.isEmpty covers both null and "", so a missing amount shows a blank field
        // rather than a lone ¥.
        if (TextUtils.isEmpty(data.get(i).getReceipt_money())) {
            recViewholder.mTvRePrice.setText("");
        } else {
            recViewholder.mTvRePrice.setText("¥" + data.get(i).getReceipt_money());
        }

        // Each bind overwrites the shared EXTRA.ReceiptCheckStatus, so it reflects the row bound
        // last. Only statuses 1 and 2 give "1". Status 0 and unknown values show no icon, so a
        // recycled row's icon is cleared first.
        recViewholder.mIvReStatus.setImageDrawable(null);
        if (data.get(i).getReceipt_check_status() == 0) {
            EXTRA.ReceiptCheckStatus = "0";
        } else if (data.get(i).getReceipt_check_status() == 1) {
            EXTRA.ReceiptCheckStatus = "1";
            recViewholder.mIvReStatus.setImageResource(R.drawable.status1);
        } else if (data.get(i).getReceipt_check_status() == 2) {
            EXTRA.ReceiptCheckStatus = "1";
            recViewholder.mIvReStatus.setImageResource(R.drawable.status2);
        } else if (data.get(i).getReceipt_check_status() == 3) {
            EXTRA.ReceiptCheckStatus = "0";
            recViewholder.mIvReStatus.setImageResource(R.drawable.status3);
        } else if (data.get(i).getReceipt_check_status() == 4) {
            EXTRA.ReceiptCheckStatus = "0";
            recViewholder.mIvReStatus.setImageResource(R.drawable.status4);
        } else {
            EXTRA.ReceiptCheckStatus = "0";
        }

        // Opens the detail screen for the record at index i as it stands when tapped; the id is
        // turned into text by concatenation, so 7 becomes "7".
        recViewholder.slideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ReceiptDetailActivity.createIntent(
                        context,
                        data.get(i).getReceipt_code(),
                        data.get(i).getReceipt_number(),
                        data.get(i).getId() + ""));

            }
        });

        recViewholder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kankankanka", "onClick: dadadadadadadadaddadadadadadadada");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only records are counted; the header offset is not part of this count.
        return data.size();
    }

    /**
     * Appends after the current rows. The index passed is the row count; the header count is
     * added where the adapter positions are worked out.
     */
    public void addDataLs(List<SeachBean.ReceiptBean> data) {
        addDataLs(this.data.size(), data);
    }

    /**
     * Unlike RecAdapter, this version informs no listener after inserting.
     */
    public void addDataLs(int startIndex, List<SeachBean.ReceiptBean> data) {
        this.data.addAll(startIndex, data);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            int count = data.size();
            startIndex = startIndex(startIndex);
            notifyItemRangeInserted(startIndex, count);
            // The change range runs from the first inserted position to the end. With 1 header, 5
            // records and 3 added: the list grows to 8, startIndex becomes 6, positions 6 to 8 are
            // reported inserted, and the change count is 8 + 1 - 6 = 3.
            notifyItemRangeChanged(startIndex, this.data.size() + mHeaderViews.size() - startIndex);
        }
    }

    /**
     * Adds the header count so a record index becomes an adapter position.
     */
    private int startIndex(int startIndex) {
        return startIndex + mHeaderViews.size();
    }

    /**
     * Overwrites any earlier value stored for the same position.
     */
    public void setItemChecked(int position, boolean isSelected) {
        mSelectedPositions.put(position, isSelected);
    }

    public boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    /**
     * Only its size is used, to offset notified positions; no header rows are created here.
     */
    public List<View> mHeaderViews = new ArrayList<>();

    /**
     * Inner so getActionWidth can use the enclosing adapter's context.
     */
    public class RecViewholder extends RecyclerView.ViewHolder implements Extension {

        private LinearLayout mLlTypestates;
        private TextView mTvScreenresutlsType;
        private TextView mTvReBuy;
        private TextView mTvReProfrom;
        private TextView mTvReShow;
        private ImageView mIvReStatus;
        private TextView mTvReNumber;
        private TextView mTvReDate;
        private TextView mTvRePrice;
        private LinearLayout mSlide;
        public TextView shanchu;
        public RelativeLayout slideItem;

        public RecViewholder(@NonNull View itemView) {
            super(itemView);
            mLlTypestates = (LinearLayout) itemView.findViewById(R.id.ll_typestates);
            mTvScreenresutlsType = (TextView) itemView.findViewById(R.id.tv_screenresutls_type);
            mTvReBuy = (TextView) itemView.findViewById(R.id.tv_re_buy);
            mTvReProfrom = (TextView) itemView.findViewById(R.id.tv_re_profrom);
            mTvReShow = (TextView) itemView.findViewById(R.id.tv_re_show);
            mTvReNumber = (TextView) itemView.findViewById(R.id.tv_re_number);
            mTvReDate = (TextView) itemView.findViewById(R.id.tv_re_date);
            mIvReStatus = (ImageView) itemView.findViewById(R.id.iv_re_status);
            mTvRePrice = (TextView) itemView.findViewById(R.id.tv_re_price);
            mSlide = (LinearLayout) itemView.findViewById(R.id.slide);
            shanchu = (TextView) itemView.findViewById(R.id.shanchu);
            slideItem = (RelativeLayout) itemView.findViewById(R.id.slide_itemView);
        }

        /**
         * Reports 100 passed through utils.dp2px, wider than the 80 used by RecAdapter.
         */
        @Override
        public float getActionWidth() {
            return utils.dp2px(context, 100);
        }
    }

    /**
     * Its static mdelete is separate from RecAdapter's, so a listener registered there does not
     * reach this class; it starts as null until the static deleteoperation method sets it.
     */
    public static class deleteoperation {
        public static delete mdelete;

        // Registers the listener shared by all adapter instances.
        public static void deleteoperation(delete delete) {
            mdelete = delete;
        }

        public deleteoperation() {
        }

        /**
         * Forwards to the registered listener with the row's id, code and number.
         */
        public void getwdelete(int id, String receiptCode, String receiptNumber) {
            mdelete.delete(id, receiptCode, receiptNumber);
        }
    }


    /**
     * Each instance calls through the same static Jiaoyans, so the latest registration wins for
     * every adapter of this class.
     */
    public static class JiaoYanCallback {
        private static Jiaoyans mjiaoyan;

        // Registers the listener shared by all adapter instances.
        public static void JiaoYanCallback(Jiaoyans jiaoyan) {
            mjiaoyan = jiaoyan;
        }

        /**
         * Passes all seven strings on unchanged, in the order received.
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
     * Has only the delete callback; RecAdapter's version also declares getalldata.
     */
    public interface delete {
        void delete(int id, String receiptCode, String receiptNumber);
    }
}
