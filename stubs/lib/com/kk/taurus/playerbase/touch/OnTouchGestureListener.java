// Stand-in for the player library's touch-gesture listener; covers that implement it get the gestures on the player.
package com.kk.taurus.playerbase.touch;

import android.view.MotionEvent;

public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY);

    /** The gesture ended (finger lifted). */
    void onEndGesture();
}
