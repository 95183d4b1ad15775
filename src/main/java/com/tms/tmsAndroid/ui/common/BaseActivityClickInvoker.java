/*
 * Around-closure that, when the click aspect proceeds, unpacks its state array as listener, view
 * and join point and calls BackClickListener.onBackClickBody, returning null because the target is
 * void.
 */
package com.tms.tmsAndroid.ui.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityClickInvoker extends AroundClosure {

    public BaseActivityClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] array) {
        Object[] state = this.state;
        BackClickListener.onBackClickBody(
                (BackClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
