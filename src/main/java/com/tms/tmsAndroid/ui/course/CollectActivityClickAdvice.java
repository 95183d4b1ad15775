/*
 * Around closure that, when the click aspect proceeds, forwards a captured click to
 * CollectActivity.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CollectActivityClickAdvice extends AroundClosure {
    public CollectActivityClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Uses the state captured at construction; the arguments parameter is ignored.
        Object[] args = this.state;
        CollectActivity.handleClick((CollectActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
