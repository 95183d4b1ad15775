/*
 * Around closure that, when the click aspect proceeds, forwards a captured click to
 * CourseFreeListActivity.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseFreeListClickAdvice extends AroundClosure {
    public CourseFreeListClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Expects state as activity, view, join point; another order makes a cast throw
        // ClassCastException.
        Object[] args = this.state;
        CourseFreeListActivity.handleClick((CourseFreeListActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
