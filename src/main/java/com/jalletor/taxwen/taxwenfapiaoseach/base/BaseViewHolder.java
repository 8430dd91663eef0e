/*
 * Wraps a row view and caches its child views by id, so repeated lookups during binding need one
 * findViewById per id. The setters fetch a child through that cache and set its image, text,
 * visibility or checked state.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder
{

    private SparseArray<View> mViews;
    private View mConvertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
        mConvertView = itemView;
        // The cache is stored as the row view's tag, replacing any tag set earlier.
        mConvertView.setTag(mViews);
    }



    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is stored too, but it reads back as null, so a missing id is looked up
        // again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong type fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
    }

    public void setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
    }

    public void setImageResource(int viewId, Bitmap bitmap) {
        getImageView(viewId).setImageBitmap(bitmap);
    }

    public void setTextView(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
    }
    public void setVisibility(int id, boolean status) {
        // false hides the view with GONE, so it also gives up its space in the layout.
        getView(id).setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置checkbox的状态
     * @param id         资源标识符
     * @param status    状态标识：true：选中，false：空
     */
    public void setCheckStats(int id,boolean status){
        // Views that are neither a CheckBox nor a RadioButton are left unchanged.
        if(getView(id) instanceof CheckBox){
            ((CheckBox)getView(id)).setChecked(status);
        }else if(getView(id) instanceof RadioButton){
            ((RadioButton) getView(id)).setChecked(status);
        }
    }
}
