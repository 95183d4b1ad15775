/*
 * Handles the positive button on the dialog shown after a permanent location denial. Each click
 * builds a join point and passes it, with this listener, the dialog and the boxed button index, to
 * SingleClickAspect's around advice. The final action, handleClick, opens the app's permission
 * settings screen through XXPermissions, using the context held by the LocationPermissionCallback.
 * Nothing here reloads the page after the user comes back from settings. The static join point
 * part is created once when the class loads.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;
import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SettingsGuideClickListener implements DialogInterface.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Back-reference to the callback, used only for its context.
     */
    final LocationPermissionCallback callback;

    static {
        initJoinPoints();
    }

    SettingsGuideClickListener(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NormalWebviewActivity.java", SettingsGuideClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.NormalWebviewActivity$2$1",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 129);
    }

    // 交由点击切面处理，最终回调 handleClick
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            // Join point arguments are Objects, so the int index is boxed; the advice gets the
            // listener, dialog, boxed index and join point in that order.
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, arg0, Conversions.intObject(arg1));
            SingleClickAspect.aspectOf().aroundClick(
                    new NormalWebviewPrimaryDialogAdvice(new Object[]{this, arg0, Conversions.intObject(arg1), makeJP})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only ends this branch for the compiler.
            throw rethrow(throwable);
        }
    }

    /**
     * Takes the listener as an explicit first argument and uses the callback's context, which the
     * activity passed in when it requested the permissions.
     */
    static final void handleClick(SettingsGuideClickListener dialogClick, DialogInterface arg0, int arg1,
            JoinPoint joinPoint) {
        XXPermissions.gotoPermissionSettings(dialogClick.callback.context);
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException and the cast is erased, so any Throwable from the
        // advice leaves onClick unwrapped.
        throw (T) thrown;
    }
}
