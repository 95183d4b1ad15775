/*
 * Around closure whose run method unpacks the listener, view and join point from its state array
 * and calls SearchClickListener.handleSearchClick with them.
 */
package com.tms.tmsAndroid;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainClickAdviceB extends AroundClosure {
    public MainClickAdviceB(Object[] pointcutArgs) {
        super(pointcutArgs);
    }
    @Override
    public Object run(Object[] args) {
        Object[] pointcutArgs = this.state;
        // Returns null because the handler is void.
        SearchClickListener.handleSearchClick((SearchClickListener) pointcutArgs[0],(View) pointcutArgs[1],(JoinPoint) pointcutArgs[2]);
        return null;
    }
}
