/*
 * Holds the activity, clicked view and join point, and when the single-click aspect proceeds, run
 * unpacks them in that order to call PayActivity's click body.
 */
package com.tms.tmsAndroid.ui.pay;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayClickProxy extends AroundClosure {
    public PayClickProxy(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayActivity.onPayClicked_aroundBody0(
                (PayActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);

        return null;
    }
}
