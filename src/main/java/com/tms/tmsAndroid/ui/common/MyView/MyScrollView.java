/*
 * Reports scroll events to one registered listener. It signals the bottom when the visible bottom
 * edge reaches the first child's measured height, and the top when the vertical offset is 0.
 */
package com.tms.tmsAndroid.ui.common.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能通知滚动到顶部、底部的 ScrollView
 */
public class MyScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollToBottom();

        void onScrollToTop();
    }

    private ScrollListener scrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null || getChildCount() == 0) {
            return;
        }
        // Example: a view 400 pixels high over a child 1000 pixels high reports the bottom once t
        // reaches 600. This check runs before the top check, so a child no taller than the view
        // reports the bottom even at t 0.
        if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            scrollListener.onScrollToBottom();
        } else if (t == 0) {
            scrollListener.onScrollToTop();
        }
    }
}
