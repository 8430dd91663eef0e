// Stand-in for the 1.x SmartRefreshLayout's load-more listener (not served here).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The list was scrolled to its end. */
    void onLoadMore(RefreshLayout refreshLayout);
}
