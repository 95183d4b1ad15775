/*
 * Around-closure whose run ignores its argument and calls CancelDialClickListener.dialPhoneBody
 * with the state array's listener, dialog, unboxed int and join point, in that order, so the state
 * array must be built in exactly this layout.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseActivitySecondDialogInvoker extends AroundClosure {

    public BaseActivitySecondDialogInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] array) {
        Object[] state = this.state;
        CancelDialClickListener.dialPhoneBody(
                (CancelDialClickListener) state[0],
                (DialogInterface) state[1],
                Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
