// Stand-in for the player library's touch-gesture listener under the obfuscated name the app calls; covers that implement it get the gestures on the player.
package com.kk.taurus.playerbase.i;

import android.view.MotionEvent;

public interface c {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY);

    /** The gesture ended (finger lifted). */
    void b();
}
