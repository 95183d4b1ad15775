/*
 * Adapts an around-advice closure so that, when the aspect proceeds, the stored activity, view and
 * join point reach UpdateUserXbActivity.dispatchClick.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateUserXbClickHandler extends AroundClosure {

    public UpdateUserXbClickHandler(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are read as activity, view, join point, matching the array that
        // UpdateUserXbActivity.onClick builds.
        UpdateUserXbActivity.dispatchClick((UpdateUserXbActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
