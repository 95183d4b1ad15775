/*
 * Closure that resumes a wrapped LoginActivity click: it takes the stored receiver, view and join
 * point and calls LoginActivity.dispatchClick, returning null.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickAdvice extends AroundClosure {
    public LoginClickAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        LoginActivity.dispatchClick((LoginActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
