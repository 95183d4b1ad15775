/*
 * A WebView that asks its direct parent not to intercept the gesture on every touch event it
 * handles, then processes the event as usual.
 */
package com.tms.tmsAndroid.ui.common.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在可滚动容器（弹窗）里的网页：触摸时不让外层拦截，使网页自己滚动
 */
public class ChildWebView extends WebView {

    public ChildWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getParent returns null before the view is attached, so this check avoids a
        // NullPointerException.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
