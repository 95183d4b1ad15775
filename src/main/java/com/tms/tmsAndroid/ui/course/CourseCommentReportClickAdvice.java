/*
 * Around closure that, when the click aspect proceeds, hands a captured click to
 * CourseCommentFragment.ReportClickListener.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseCommentReportClickAdvice extends AroundClosure {
    public CourseCommentReportClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Reads only the constructor's state array; the arguments passed to run are ignored.
        Object[] args = this.state;
        CourseCommentFragment.ReportClickListener.handleClick((CourseCommentFragment.ReportClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
