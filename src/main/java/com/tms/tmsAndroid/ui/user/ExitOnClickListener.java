/*
 * Positive-button listener for UserInfoActivity's camera permission notice; a click finishes that
 * activity. onClick builds a join point that records the dialog and the boxed button index. It
 * then hands this listener, the dialog, the boxed index and the join point to SingleClickAspect's
 * around advice through a closure, and dispatchClick holds the effect.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;


    ExitOnClickListener(UserInfoActivity activity) {
        this.activity = activity;

    }



    //onclick切面的连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    static{ initJoinPoints();}


    private static void initJoinPoints() {
        Factory factory = new Factory("UserInfoActivity.java", ExitOnClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserInfoActivity$5", "android.content.DialogInterface:int", "dialog:which", "", "void"), 323);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, dialog, Conversions.intObject(which));
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // The elements go in the same order as dispatchClick's parameters: listener, dialog,
            // boxed index, join point.
            Object[] args_array = new Object[]{this, dialog, Conversions.intObject(which), joinPoint};
            clickAspect.aroundClick(new UserInfoEDialogClickAspect(args_array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static final void dispatchClick(ExitOnClickListener receiver, DialogInterface dialog, int which, JoinPoint joinPoint)
    {
        // The dialog and the button index are ignored, so any button wired to this listener closes
        // the whole activity.
        receiver.activity.finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
