// Stand-in for the pull-to-refresh library's SmartRefreshLayout: a container (usable in XML) around one content view; pulling down where the content is at its top refreshes, pulling up where it is at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * No header or footer view is drawn here; only the content children are shifted, unlike
 * SmartRefreshLayout, which shows a header or footer in the space the pull opens.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private final int touchSlop;
    private final int triggerOffset;
    private OnRefreshLoadMoreListener listener;
    private float downY;
    private int direction;
    private float offset;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Load-more is done: the content slides back after delayed ms. */
    public void finishLoadMore(int delayed) {
        postDelayed(() -> {
            loading = false;
            settle();
        }, delayed);
    }

    /** Refresh is done: the content slides back after delayed ms. */
    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            settle();
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            direction = 0;
            offset = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drag(event.getY() - downY);
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                direction = 0;
                offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && direction != 0 && Math.abs(offset) >= triggerOffset
                        && listener != null) {
                    if (direction > 0) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else {
                        loading = true;
                        listener.onLoadMore(this);
                    }
                } else {
                    settle();
                }
                direction = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    // A drag starts once the finger passed the slop towards an end the content cannot scroll further to; the content
    // then follows the finger at half its pace.
    private void drag(float dy) {
        if (direction == 0 && !refreshing && !loading && Math.abs(dy) > touchSlop) {
            if (dy > 0 && !canScroll(this, -1)) {
                direction = 1;
            } else if (dy < 0 && !canScroll(this, 1)) {
                direction = -1;
            }
        }
        if (direction != 0) {
            offset = direction > 0 ? Math.max(0, dy * DRAG_RATE) : Math.min(0, dy * DRAG_RATE);
            moveContent(offset);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The content snaps back to zero at once here, whereas SmartRefreshLayout animates it back
     * into place.
     */
    private void settle() {
        if (!refreshing && !loading) {
            offset = 0;
            moveContent(0);
        }
    }

    private void moveContent(float translation) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(translation);
        }
    }
}
