// Stand-in for the 1.x SmartRefreshLayout's refresh listener (not served here).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The list was pulled down. */
    void onRefresh(RefreshLayout refreshLayout);
}
