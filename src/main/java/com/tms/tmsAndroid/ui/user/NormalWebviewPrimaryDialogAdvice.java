package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State holds receiver, dialog, boxed button index and join point. The index is unboxed with
 * Conversions.intValue before the handler runs.
 */
public class NormalWebviewPrimaryDialogAdvice extends AroundClosure {
    public NormalWebviewPrimaryDialogAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] arrayOfObject = this.state;
        SettingsGuideClickListener.handleClick((SettingsGuideClickListener)arrayOfObject[0], (DialogInterface)arrayOfObject[1], Conversions.intValue(arrayOfObject[2]), (JoinPoint)arrayOfObject[3]);
        return null;
    }
}
