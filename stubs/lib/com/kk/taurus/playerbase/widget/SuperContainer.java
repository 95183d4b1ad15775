// Stand-in for the player library's cover container: holds the covers' views and hands touch gestures to the covers that listen for them.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/**
 * This stub always hands gestures to the covers, with no way to turn that off, whereas the
 * library's container has setGestureEnable and setGestureScrollEnable.
 */
public class SuperContainer extends FrameLayout {
    private final GestureDetector gestureDetector;
    private ReceiverGroup receiverGroup;

    public SuperContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setReceiverGroup(ReceiverGroup group) {
        receiverGroup = group;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener listener : gestureListeners()) {
                listener.onEndGesture();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private java.util.List<OnTouchGestureListener> gestureListeners() {
        java.util.List<OnTouchGestureListener> listeners = new java.util.ArrayList<>();
        if (receiverGroup != null) {
            for (BaseCover receiver : receiverGroup.getReceivers()) {
                if (receiver instanceof OnTouchGestureListener) {
                    listeners.add((OnTouchGestureListener) receiver);
                }
            }
        }
        return listeners;
    }
}
