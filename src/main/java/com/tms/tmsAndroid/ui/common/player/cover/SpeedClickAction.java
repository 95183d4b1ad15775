/*
 * A closure whose run() reads the listener, the clicked view and the join point from state indexes
 * 0, 1 and 2, in the order SpeedClickListener.onClick stores them, and passes them to
 * onSpeedClick.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpeedClickAction extends AroundClosure {
    public SpeedClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JoinPoint joinPoint;
        View v;
        SpeedClickListener listener;

        listener = (SpeedClickListener) this.state[0];
        v = (View) this.state[1];
        joinPoint = (JoinPoint) this.state[2];

        SpeedClickListener.onSpeedClick(listener, v, joinPoint);

        return null;
    }
}
