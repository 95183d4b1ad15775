/*
 * Carries a click's listener, view and join point so the single-click aspect can decide whether
 * the click handling runs.
 */
package com.tms.tmsAndroid.data.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickInvocation extends AroundClosure {


    public ClickInvocation(Object[] paramArgs) {
        super(paramArgs);
    }

    @Override
    public Object run(Object[] vals) {

        Object[] args=this.state;

        // The slots must be listener, view and join point in that order, matching the array built
        // in ItemClickListener.onClick, or the casts fail.
        ItemClickListener.handleClick((ItemClickListener)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
