/*
 * Carries the arguments of a back click inside an AspectJ around-closure; when the advice
 * proceeds, run unpacks them and calls BackClickListener.handleBackClick.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that passes the stored back-click state to BackClickListener.handleBackClick.
 */
public class BackClickInvoker extends AroundClosure {
    public BackClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    final public Object run(Object[] args) {
        // run ignores its own args and reads the array given to the constructor instead.
        Object[] state = this.state;
        // Indices 0 to 2 must match the order of the state array the caller built.
        BackClickListener.handleBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
