/*
 * Adapts an around-advice closure so that, when the aspect proceeds, the stored listener, view and
 * join point are passed to CancelClickListener.handleCancel.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnRegUserCancelClickHandler extends AroundClosure {

    public UnRegUserCancelClickHandler(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots are positional (0 listener, 1 view, 2 join point), so a different order
        // throws ClassCastException.
        CancelClickListener.handleCancel((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
