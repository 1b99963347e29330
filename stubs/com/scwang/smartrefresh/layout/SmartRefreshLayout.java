// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): wraps one content child; pulling it down refreshes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            // The listener runs at once, with no header or animation; the library first animates
            // its refresh header open.
            mOnRefreshListener.onRefresh(this);
        }
        return true;
    }

    public void finishRefresh() {
        // Only clears the flag; the library animates the header closed.
        mRefreshing = false;
    }

    private boolean isPull(MotionEvent ev) {
        View content = getChildAt(0);
        return !mRefreshing && ev.getY() - mDownY > mTouchSlop && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPull(ev)) {
            autoRefresh();
        }
        return true;
    }
}
