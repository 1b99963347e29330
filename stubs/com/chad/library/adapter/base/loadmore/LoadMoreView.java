// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): the load-more footer's layout and state views.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void convert(View footer, int status) {
        footer.findViewById(getLoadingViewId()).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        footer.findViewById(getLoadFailViewId()).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        // The library skips the end view when getLoadEndViewId returns 0; this stub does not.
        footer.findViewById(getLoadEndViewId()).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
