/*
 * Handles the "next time" button on the dialog shown after a permanent location denial. Each click
 * builds a join point and sends it, with this listener, the dialog and the boxed button index, to
 * SingleClickAspect's around advice. The final action, handleRetry, only reloads the web page
 * through the callback's activity; it does not request the permissions again. The static join
 * point part is created once when the class loads and shared by all clicks.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class RetryClickListener implements DialogInterface.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Back-reference to the callback, used only to reach its activity.
     */
    final LocationPermissionCallback callback;

    static {
        initJoinPoints();
    }

    RetryClickListener(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NormalWebviewActivity.java", RetryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.NormalWebviewActivity$2$2",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 134);
    }

    // 交由点击切面处理，最终回调 handleRetry
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            // Join point arguments are Objects, so the button index is boxed; the advice gets the
            // listener, dialog, boxed index and join point in that order.
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, arg0, Conversions.intObject(arg1));
            SingleClickAspect.aspectOf()
                    .aroundClick(new NormalWebviewSecondaryDialogAdvice(new Object[]{this, arg0, Conversions.intObject(arg1), makeJP})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws; the throw keyword only ends the branch for the compiler.
            throw rethrow(throwable);
        }
    }

    /**
     * Takes the listener as an explicit first argument; reloading leaves the page running with
     * permissions still denied, so script on it that needs the location cannot get it.
     */
    static final void handleRetry(RetryClickListener dialogClick, DialogInterface arg0, int arg1,
            JoinPoint joinPoint) {
        dialogClick.callback.activity.reload();
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException and the cast is erased, so any Throwable from the
        // advice leaves onClick unwrapped.
        throw (T) thrown;
    }
}
