/*
 * Routes the positive button click of KcdlPicActivity's alert dialog through SingleClickAspect.
 * The method description is built once when the class loads, and each click then creates a runtime
 * join point with the dialog and button index for aroundClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PicDismissListener implements DialogInterface.OnClickListener {
    /**
     * Static and shared by every instance; it is filled in once by the static block.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("KcdlPicActivity.java", PicDismissListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.PicDismissListener", "android.content.DialogInterface:int", "dialogInterface:which", "", "void"), 10);
    }

    PicDismissListener(KcdlPicActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, dialogInterface, Conversions.intObject(which));
            // The state array order (listener, dialog, boxed which, join point) is the same as the
            // parameter order of handleClick.
            SingleClickAspect.aspectOf().aroundClick(new KcdlPicDialogClickAdvice(new Object[]{this, dialogInterface, Conversions.intObject(which), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(PicDismissListener listener, DialogInterface dialogInterface, int which, JoinPoint joinPoint) {
        //点击确定按钮dialog消失
    }

    /**
     * The unchecked cast lets a checked Throwable from the advice escape onClick without being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
