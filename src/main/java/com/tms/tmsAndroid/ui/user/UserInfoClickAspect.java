/*
 * Around-closure for a user-info screen click: run reads the activity, view and join point from
 * state slots 0 to 2 and forwards them to UserInfoActivity.dispatchClick.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoClickAspect extends AroundClosure {

    public UserInfoClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        UserInfoActivity.dispatchClick((UserInfoActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
