/*
 * A closure whose run() reads the listener, the clicked view and the join point from state indexes
 * 0, 1 and 2, in the order QualityClickListener.onClick stores them, and passes them to
 * onQualityClick.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QualityClickAction extends AroundClosure {
    public QualityClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JoinPoint joinPoint = null;
        View v = null;
        QualityClickListener listener = null;

        listener = (QualityClickListener) this.state[0];
        v = (View) this.state[1];
        joinPoint = (JoinPoint) this.state[2];

        QualityClickListener.onQualityClick(listener, v, joinPoint);

        return null;
    }
}
