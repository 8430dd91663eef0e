/*
 * Holds the view only through a weak reference: attachView replaces it, and detachView clears it
 * and sets viewRef to null.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> {
    protected Reference<T> viewRef;

    public void attachView(T view) {
        viewRef = new WeakReference<T>(view);
    }



    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
