/*
 * Around closure that, when the click aspect proceeds, forwards a captured click to
 * KcdlItemClickListener.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KcdlKcxlItemClickAdvice extends AroundClosure {
    public KcdlKcxlItemClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // Uses the state captured at construction; the arguments parameter is ignored.
        Object[] args = this.state;
        KcdlItemClickListener.handleClick((KcdlItemClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
