package com.jalletor.taxwen.taxwenfapiaoseach.utils.slidview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches child views per holder; this holds because a holder's itemView never changes.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    //Store the cache view
    private SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Get the child view by id, cached after the first lookup
     *
     * @param viewId
     * @return
     */
     View getView(int viewId) {
        View convertView = mViews.get(viewId);
        // An id missing from the layout stores null, so that id is looked up again on every call.
        if (convertView == null) {
            convertView = itemView.findViewById(viewId);
            mViews.put(viewId, convertView);
        }
        return convertView;
    }

}
