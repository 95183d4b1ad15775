/*
 * Around closure that, when the click aspect proceeds, hands a captured click to
 * CloseResumeDialogListener.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DianboDetailCloseResumeDialogClickAdvice extends AroundClosure {
    public DianboDetailCloseResumeDialogClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Slot 0 must be the listener, 1 the view, 2 the join point, or a cast fails.
        Object[] args = this.state;
        CloseResumeDialogListener.handleClick((CloseResumeDialogListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
