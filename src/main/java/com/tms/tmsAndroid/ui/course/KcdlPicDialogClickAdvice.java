/*
 * Around closure that, when the click aspect proceeds, passes a captured dialog click to
 * PicDismissListener.handleClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class KcdlPicDialogClickAdvice extends AroundClosure {
    public KcdlPicDialogClickAdvice(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] args = this.state;
        // State holds four slots: listener, dialog, boxed int, join point; Conversions.intValue
        // turns slot 2 back into the primitive the handler takes.
        PicDismissListener.handleClick((PicDismissListener) args[0], (DialogInterface) args[1], Conversions.intValue(args[2]), (JoinPoint) args[3]);
        return null;
    }
}
