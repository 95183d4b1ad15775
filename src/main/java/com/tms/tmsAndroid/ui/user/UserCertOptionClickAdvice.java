/*
 * Closure that resumes a wrapped share click: it takes the stored ShareToMomentsClickListener,
 * view and join point and calls ShareToMomentsClickListener.shareToMoments, returning null.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserCertOptionClickAdvice extends AroundClosure {
    public UserCertOptionClickAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShareToMomentsClickListener.shareToMoments((ShareToMomentsClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
