/*
 * Closure for a dialog button click: it takes a SettingsGuideClickListener, the dialog, the boxed
 * button index and the join point from its state, unboxes the index and calls
 * SettingsGuideClickListener.handleClick.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NormalWebviewPrimaryDialogAdvice extends AroundClosure {
    public NormalWebviewPrimaryDialogAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        SettingsGuideClickListener.handleClick((SettingsGuideClickListener)state[0], (DialogInterface)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
