package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State holds receiver, view and join point in that order. run ignores its argument and uses
 * state.
 */
public class UserCertClickAdvice extends AroundClosure {
    public UserCertClickAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] arrayOfObject = this.state;
        UserCertActivity.handleCloseClick((UserCertActivity)arrayOfObject[0], (View)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
