/*
 * Around closure that, when the click aspect proceeds, forwards a captured click to
 * CourseCommentFragment.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseCommentFragmentClickAdvice extends AroundClosure {
    public CourseCommentFragmentClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Expects state as fragment, view, join point; another order makes a cast throw
        // ClassCastException.
        Object[] args = this.state;
        CourseCommentFragment.handleClick((CourseCommentFragment) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
