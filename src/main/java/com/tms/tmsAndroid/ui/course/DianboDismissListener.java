/*
 * Routes the positive button click of the fragment's alert dialog through SingleClickAspect
 * instead of running a body directly. The static join-point description is built once at class
 * load, and each click then packs the listener, dialog and button index into a runtime join point
 * for aroundClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DianboDismissListener implements DialogInterface.OnClickListener {
    /**
     * Describes the onClick signature; it is set once in the static block and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("DianboTestFragment.java", DianboDismissListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDismissListener", "android.content.DialogInterface:int", "dialogInterface:which", "", "void"), 0);
    }

    DianboDismissListener(DianboTestFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, dialogInterface, Conversions.intObject(which));
            // The order here (listener, dialog, boxed which, join point) is the same as the
            // parameter order of handleClick.
            Object[] state = {this, dialogInterface, Conversions.intObject(which), joinPoint};
            SingleClickAspect.aspectOf().aroundClick(new DianboTestDialogClickAdvice(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(DianboDismissListener listener, DialogInterface dialogInterface, int which, JoinPoint joinPoint) {
        //点击确定按钮dialog消失
    }

    /**
     * The unchecked cast to T lets a checked Throwable from the advice leave onClick unwrapped;
     * the RuntimeException return type only exists so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
