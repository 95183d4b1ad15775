/*
 * Around-closure for a dialog button click: run takes the listener, the dialog and the boxed
 * button index from state, unboxes the index with Conversions.intValue, and calls
 * ExitOnClickListener.dispatchClick with the join point from slot 3.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserInfoEDialogClickAspect extends AroundClosure {

    public UserInfoEDialogClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {

        ExitOnClickListener.dispatchClick((ExitOnClickListener) this.state[0], (DialogInterface) this.state[1], Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]);

        return null;

    }
}
