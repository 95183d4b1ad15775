/*
 * Listener for the negative button of the permanent-denial guide dialog that
 * PhonePermissionCallback builds. onClick creates a join point carrying the listener, the dialog
 * and the boxed button index, and passes it to SingleClickAspect.aroundClick. dialPhoneBody holds
 * the action: despite the listener's place on the negative button, it opens the dialer for the
 * callback's stored number.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CancelDialClickListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the activity and the phone number captured when the permission request was
     * made.
     */
    final PhonePermissionCallback outer;

    CancelDialClickListener(PhonePermissionCallback outer) {
        this.outer = outer;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BaseActivity.java", CancelDialClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.CancelDialClickListener", "android.content.DialogInterface:int", "dialogInterface:i", "", "void"), 315);
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, dialogInterface, Conversions.intObject(i));
        // The state array's order (listener, dialog, button index, join point) is the layout
        // passed to BaseActivitySecondDialogInvoker, so it must match what that invoker expects.
        Object[] state = {this, dialogInterface, Conversions.intObject(i), joinPoint};
        try {
            SingleClickAspect.aspectOf().aroundClick(new BaseActivitySecondDialogInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final void dialPhoneBody(CancelDialClickListener listener, DialogInterface dialogInterface, int i, JoinPoint joinPoint) {
        PhonePermissionCallback phonePermissionCallback = listener.outer;
        // The dialer is opened even though the user refused the guide; ACTION_DIAL works without
        // the denied permission.
        phonePermissionCallback.activity.callPhone(phonePermissionCallback.phone);
    }
}
