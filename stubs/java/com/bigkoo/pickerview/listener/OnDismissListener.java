// Stand-in for the 3.x pickerview dismiss listener (not served here).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** The picker closed, whichever way; o is the picker. */
    void onDismiss(Object o);
}
