/*
 * Wraps a login-screen click as an AspectJ around-closure: run takes the activity, clicked view
 * and join point from state slots 0 to 2 and calls pwLoginActivity.handleClick.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PwLoginClickAspect extends AroundClosure {

    public PwLoginClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        pwLoginActivity.handleClick((pwLoginActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
