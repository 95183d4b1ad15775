/*
 * Holds the activity, clicked view and join point, and when the single-click aspect proceeds, run
 * unpacks them in that order to call SuccessActivity's back-click body.
 */
package com.tms.tmsAndroid.ui.pay;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuccessClickProxy extends AroundClosure {
    public SuccessClickProxy(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SuccessActivity.onBackClicked_aroundBody0(
                (SuccessActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);

        return null;
    }
}
