/*
 * Around-closure built by MusicPlayActivity.onClick; if the single-click aspect proceeds, run
 * unpacks activity, view and join point from state and calls handleClick.
 */
package com.tms.tmsAndroid.ui.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicPlayClickInvoker extends AroundClosure {

    public MusicPlayClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] array) {
        Object[] state = this.state;
        MusicPlayActivity.handleClick(
                (MusicPlayActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
