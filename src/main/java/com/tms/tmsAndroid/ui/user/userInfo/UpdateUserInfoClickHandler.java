/*
 * Adapts an around-advice closure so that, when the aspect proceeds, the stored activity, view and
 * join point reach UpdateUserInfoActivity.handleClick.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateUserInfoClickHandler extends AroundClosure {

    public UpdateUserInfoClickHandler(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are positional (activity, view, join point), and a mismatched order throws
        // ClassCastException.
        UpdateUserInfoActivity.handleClick((UpdateUserInfoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
