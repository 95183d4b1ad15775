/*
 * Turns horizontal scrolls over the player into a seek. onScroll builds up a target position and
 * shows it as text; onEndGesture sends one seek request for it and hides the cover. The field
 * seekTarget carries the state between the two callbacks.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.tms.tmsAndroid.R;

/**
 * Horizontal drags on the player seek: the target time shows while dragging and the player seeks
 * there when the finger lifts (a full-width drag spans the whole duration).
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    private TextView seekText;
    /**
     * Target in milliseconds; -1 means no drag is in progress, so the first horizontal scroll
     * seeds it from the current position.
     */
    private int seekTarget = -1;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        seekText = findViewById(R.id.gestureSeekText);
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        AssistPlay player = getPlayerStateGetter();
        // Skips when there is no player, no known duration, or when the movement is more vertical
        // than horizontal.
        if (player == null || player.getDuration() <= 0 || Math.abs(distanceX) < Math.abs(distanceY)) return;
        if (seekTarget < 0) seekTarget = player.getCurrentPosition();
        // distanceX is negative when dragging right, so subtracting moves the target forward; e.g.
        // a 60px rightward step on a 1080px view of a 600000 ms video adds 33333 ms.
        seekTarget -= (int) (distanceX / getView().getWidth() * player.getDuration());
        // Clamped to the range 0 to duration.
        seekTarget = Math.max(0, Math.min(seekTarget, player.getDuration()));
        seekText.setText(ControllerCover.formatTime(seekTarget) + " / " + ControllerCover.formatTime(player.getDuration()));
        setCoverVisibility(View.VISIBLE);
    }

    @Override
    public void onEndGesture() {
        // A gesture that never passed the checks in onScroll leaves seekTarget at -1 and sends no
        // seek.
        if (seekTarget >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", seekTarget);
            notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
        }
        // Reset so the next drag starts again from the player's position at that moment.
        seekTarget = -1;
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
