/*
 * Around closure whose run method unpacks the listener, view and join point from its state array
 * and calls OnlineServiceClickListener.handleOnlineServiceClick with them.
 */
package com.tms.tmsAndroid;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainClickAdviceF extends AroundClosure {
    public MainClickAdviceF(Object[] pointcutArgs) {
        super(pointcutArgs);
    }
    @Override
    public Object run(Object[] args) {
        Object[] pointcutArgs = this.state;
        // Returns null because the handler is void, and the args passed to run are ignored.
        OnlineServiceClickListener.handleOnlineServiceClick((OnlineServiceClickListener) pointcutArgs[0],(View) pointcutArgs[1],(JoinPoint) pointcutArgs[2]);
        return null;
    }
}
