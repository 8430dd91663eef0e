/*
 * Adapts a list of items to a RecyclerView, with any number of header views placed before the
 * items and footer views after them. Adapter positions run headers first, then list items, then
 * footers; startIndex adds the header count to a list index, and onBind and the click listener
 * subtract it again. Subclasses supply the layout and bind each item. The mutation methods change
 * mList either before or after notifying, then send a full refresh or fine-grained notifications
 * depending on isCloseItemAnim. A SparseBooleanArray keyed by list index records checked items for
 * getSelectedItem.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.base;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public List<T> mList = new ArrayList<>();
    public  Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public static final int TYPE_HEADER = 1;  //说明是带有Header的
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = -1;  //说明是带有Footer的
    public  boolean isCloseItemAnim;          //是否关闭默认动画
    public int mSpanIndex;
    public  boolean isMainItem;
    private int defItem;
    public int selectedPosition = -1;
    /**
     * Keyed by list index, not adapter position; keys never set read as false.
     */
    public   SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    public List<View> mHeaderViews = new ArrayList<>();
    public List<View> mFooterViews = new ArrayList<>();
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    /**
     * 设置itemView 布局
     *
     * @param viewType
     * @return
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 拿到数据，在此设置数据 在onBindViewHolder回调
     *
     * @param holder
     * @param position
     */
    public abstract void onBind(BaseViewHolder holder, int position);



    /**
     * Keeps the caller's list itself rather than a copy, so later add, remove and clear calls
     * change that list too.
     */
    public BaseRVAdapter(Context context, List<T> list) {
        mList = list;
        mContext = context;

    }




    public T getData(int pos) {
        return mList.get(pos);
    }

    /**
     * Clears and refills the existing list object instead of swapping it, so a caller still
     * holding it sees the new contents; passing mList itself would empty it before addAll runs.
     */
    public void updateAdapter(List<T> newData) {
        mList.clear();
        mList.addAll(newData);
        notifyDataSetChanged();
    }

    //更新数据和动画
    public void updateData(int pos) {
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            // Converts the list index to an adapter position, e.g. pos 2 with one header becomes
            // 3.
            pos = startIndex(pos);
            notifyItemChanged(pos);
            // The second argument is a count, so starting at pos it asks for mList.size() rows to
            // be rebound, covering the changed row and those after it.
            notifyItemRangeChanged(pos, mList.size());
        }
    }

    //clean数据和动画
    public void cleanData() {
        if (isCloseItemAnim) {
            mList.clear();
            notifyDataSetChanged();
        } else {
            // Items start after the headers, so with 2 headers and 5 items, positions 2 to 6 are
            // reported removed before the list is emptied.
            int pos = mHeaderViews.size();
            notifyItemRangeRemoved(pos, mList.size());
            mList.clear();
            notifyItemRangeChanged(pos, mList.size());
        }
    }

    //删除数据和动画
    public void removeData(int pos) {
        // Indexes at or beyond the list size are ignored instead of throwing.
        if (mList.size() <= pos) {
            return;
        }
        if (isCloseItemAnim) {
            mList.remove(pos);
            notifyDataSetChanged();
        } else {
            // The removal is announced at the adapter position before the item leaves the list,
            // then the following rows are rebound so their bound positions shift down.
            notifyItemRemoved(startIndex(pos));
            mList.remove(pos);
            notifyItemRangeChanged(startIndex(pos), mList.size());
        }
    }

    //集合添加数据和动画
    public void addDataLs(int pos, List<T> ls) {
        // The list changes before notifying, so the inserted rows already exist when the
        // RecyclerView asks for them; pos is a list index from 0 to mList.size().
        mList.addAll(pos, ls);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            pos = startIndex(pos);
            notifyItemRangeInserted(pos, ls.size());
            notifyItemRangeChanged(pos, mList.size());
        }
    }

    //集合添加数据和动画
    public void addDataLs(List<T> ls) {
        addDataLs(mList.size(), ls);
    }

    //添加单个数据和动画
    public void addData(int pos, T data) {
        int index = startIndex(pos);
        mList.add(pos, data);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(index);
            notifyItemRangeChanged(index, mList.size());
        }

    }

    //添加单个数据和动画
    public void addData(T data) {
        addData(mList.size(), data);
    }

    /**
     * 添加HeaderView
     */
    public void addHeaderViews(List<View> views) {
        // Header and footer changes always trigger a full refresh, because every item position
        // after them shifts.
        mHeaderViews.addAll(views);
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 添加FooterView
     */
    public void addFooterViews(List<View> views) {
        mFooterViews.addAll(views);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }


    private int startIndex(int pos) {
        return pos + mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own positive type, 1 for the first, so onCreateViewHolder can map
        // the type back to mHeaderViews index type - 1; two headers get types 1 and 2.
        if (!mHeaderViews.isEmpty() && position < mHeaderViews.size())
            return TYPE_HEADER + position;
        // Footers get types -1, -2 and so on, counted from the first footer; with 2 headers and 3
        // items, position 5 is footer 0 with type -1 and position 6 is footer 1 with type -2.
        if (!mFooterViews.isEmpty() && position >= (mHeaderViews.size() + mList.size()))
            return TYPE_FOOTER - (position -(mHeaderViews.size() + mList.size()));
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // With no items, only headers and footers are counted, so a list with only headers still
        // shows them.
        if (mList == null || mList.isEmpty()) {
            if (mHeaderViews == null) {
                return 0;
            }
            return mHeaderViews.size()
                    + (mFooterViews == null ? 0 : mFooterViews.size());
        }
        return mHeaderViews.size() + mList.size()+ mFooterViews.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!mHeaderViews.isEmpty() && viewType > TYPE_NORMAL ) {
            return new BaseViewHolder(mHeaderViews.get(viewType - 1));
        }
        // Types -1 and -2 map back to footer indexes 0 and 1 through -viewType - 1.
        if (!mFooterViews.isEmpty() && viewType <= TYPE_FOOTER ) {
            return new BaseViewHolder(mFooterViews.get(-viewType - 1));
        }
        // Only item rows are inflated, and getLayoutId receives TYPE_NORMAL here.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer rows show their given views unchanged, so nothing is bound to them.
        if (getItemViewType(position) != TYPE_NORMAL) return;

        onBind(holder, position - mHeaderViews.size());
        if (mOnItemClickListener != null) {
            // A new listener is set on each bind. It reads getAdapterPosition at click time, so
            // the list index stays correct after inserts or removes that moved the row without
            // rebinding it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.itemSelect(holder.getAdapterPosition() - mHeaderViews.size());
                }
            });
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header and footer rows take the full span count so they stretch across the grid,
            // while items take one span each; this applies only if the grid layout manager is set
            // before the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) != TYPE_NORMAL) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) return;
        // isMainItem and mSpanIndex are shared fields overwritten on every attach, so they
        // describe only the most recently attached row.
        isMainItem = getItemViewType(holder.getLayoutPosition()) == TYPE_NORMAL;
        if (lp instanceof GridLayoutManager.LayoutParams) {
            mSpanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            mSpanIndex = params.getSpanIndex();
            // In a staggered grid, header and footer rows are made full span, matching the grid
            // span lookup above.
            params.setFullSpan(!isMainItem);
        }
    }


    public interface OnItemClickListener {
        void itemSelect(int pos);
    }

    public void addItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setDefSelect(int pos) {
        defItem = pos;
        notifyDataSetChanged();
    }
    public void setItemChecked(int position, boolean isChecked) {
        // The position is a list index, the same indexes getSelectedItem checks.
        mSelectedPositions.put(position, isChecked);
    }


    public boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }


    public ArrayList<T> getSelectedItem() {
        ArrayList<T> tmpTodos = new ArrayList<T>();
        // Walks list indexes in order, so entries checked at or beyond mList.size() are skipped
        // and the result keeps list order.
        for (int i = 0; i < mList.size(); i++) {
            if (isItemChecked(i)) {
                tmpTodos.add(mList.get(i));
            }
        }
        return tmpTodos;
    }

}
