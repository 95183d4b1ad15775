/*
 * Around closure that, when the click aspect proceeds, forwards a captured click to
 * DianboListActivity.dispatchClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DianboListClickAdvice extends AroundClosure {
    public DianboListClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Uses the state captured at construction; the arguments parameter is ignored.
        Object[] args = this.state;
        DianboListActivity.dispatchClick((DianboListActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
