package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.a.a_2;
import com.tms.tmsAndroid.R;

/**
 * Horizontal drags on the player seek: the target time shows while dragging and the player seeks
 * there when the finger lifts (a full-width drag spans the whole duration).
 */
public class GestureCover extends com.kk.taurus.playerbase.f.b_2 implements com.kk.taurus.playerbase.i.c {

    private TextView seekText;
    private int seekTarget = -1;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    @Override
    public void c() {
        super.c();
        seekText = (TextView) a(R.id.gestureSeekText);
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        a_2 player = getPlayerStateGetter();
        if (player == null || player.getDuration() <= 0 || Math.abs(distanceX) < Math.abs(distanceY)) return;
        if (seekTarget < 0) seekTarget = player.getCurrentPosition();
        seekTarget -= (int) (distanceX / getView().getWidth() * player.getDuration());
        seekTarget = Math.max(0, Math.min(seekTarget, player.getDuration()));
        seekText.setText(ControllerCover.formatTime(seekTarget) + " / " + ControllerCover.formatTime(player.getDuration()));
        e(View.VISIBLE);
    }

    @Override
    public void b() {
        if (seekTarget >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", seekTarget);
            e(com.kk.taurus.playerbase.a.c.REQUEST_SEEK, bundle);
        }
        seekTarget = -1;
        e(View.GONE);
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
    public void a(int eventCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }
}
