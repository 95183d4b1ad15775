package com.tms.tmsAndroid.ui.common.player.cover;

import android.view.View;

public class SpeedClickAction extends b.a.a.a.a_2 {
    public SpeedClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        org.aspectj.lang.a_2 joinPoint;
        View v;
        SpeedClickListener listener;

        // Indexes follow the array built in SpeedClickListener.onClick: listener, then view, then
        // join point.
        listener = (SpeedClickListener) this.a_5[0];
        v = (View) this.a_5[1];
        joinPoint = (org.aspectj.lang.a_2) this.a_5[2];

        SpeedClickListener.onSpeedClick(listener, v, joinPoint);

        return null;
    }
}
