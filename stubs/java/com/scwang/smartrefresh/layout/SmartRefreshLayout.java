// Stand-in for the 1.x SmartRefreshLayout (not served here): the served SwipeRefreshLayout
// carries the pull-down gesture (a pull released far enough refreshes); scrolling the wrapped
// RecyclerView down to its end asks for more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: inside this class the short name means SwipeRefreshLayout's own listener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private RecyclerView list;
    private boolean refreshStarted;
    private boolean loadingMore;
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a scroll down that ends where the list cannot go further counts; the
            // onScrolled(0, 0) that follows every layout does not.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
            showFooter();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SwipeRefreshLayout turns refreshing on when a pull is released far enough (its own
     * listener would wait for the spinner's animation, which needs drawing); the refresh starts
     * right then.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (isRefreshing() && !refreshStarted) {
            refreshStarted = true;
            if (header != null) {
                header.setVisibility(VISIBLE);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
        return handled;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shown at the top while a pull-down refresh runs. */
    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header);
    }

    /** Shown at the bottom, at the list's end, once there is no more data. */
    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer);
    }

    /** Ends a refresh; the list starts over, so more data may come again. */
    public void finishRefresh() {
        setRefreshing(false);
        refreshStarted = false;
        noMoreData = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        showFooter();
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** While true, reaching the list's end asks for nothing and the footer says so. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showFooter();
    }

    private void loadMore() {
        if (loadMoreListener != null && !loadingMore && !noMoreData && !isRefreshing()) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private void showFooter() {
        if (footer == null) {
            return;
        }
        boolean atEnd = list != null && !list.canScrollVertically(1);
        if (noMoreData && atEnd) {
            footer.setText(ClassicsFooter.REFRESH_FOOTER_NOTHING);
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (list == null && child != header && child != footer) {
            list = findList(child);
            if (list != null) {
                list.addOnScrollListener(endWatcher);
            }
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // SwipeRefreshLayout measures and places only the list and its spinner; the header and the
    // footer are laid over the list's top and bottom edges.

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(width, height);
        }
        if (footer != null) {
            footer.measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (header != null) {
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
        }
    }
}
