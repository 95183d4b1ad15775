/*
 * Around closure built by ReportHisActivity.onClick; when the click aspect proceeds it calls
 * ReportHisActivity.handleOnClick with the activity, view and join point.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportHisClickAdvice extends AroundClosure {
    public ReportHisClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // The arguments parameter is unused; state comes from the constructor.
        Object[] args = this.state;
        ReportHisActivity.handleOnClick((ReportHisActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
