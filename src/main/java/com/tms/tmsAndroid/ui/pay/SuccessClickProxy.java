package com.tms.tmsAndroid.ui.pay;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs SuccessActivity's click body with the activity, view and join point that onClick stored.
 */
public class SuccessClickProxy extends b.a.a.a.a_2 {
    public SuccessClickProxy(Object[] state) {
        super(state);
    }

    @Override
    public Object a(Object[] args) {
        // Indexes 0, 1 and 2 follow the order in which onClick stores them.
        Object[] state = this.a_5;
        SuccessActivity.onBackClicked_aroundBody0(
                (SuccessActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);

        // The click body is void, so there is no result to pass back.
        return null;
    }
}
