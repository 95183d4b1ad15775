/*
 * Listener for the positive button of the permanent-denial guide dialog. It sends the user to this
 * app's permission settings screen. onClick packs the listener, dialog and boxed button index with
 * an AspectJ join point and passes them to SingleClickAspect.aroundClick. openAppSettings holds
 * the action, using the context captured in PhonePermissionCallback.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.DialogInterface;

import cn.leo.click.SingleClickAspect;
import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The settings screen is opened from this callback's context, the same one passed into
     * callPhoneWithPermission.
     */
    final PhonePermissionCallback outer;

    SettingsDialogClickListener(PhonePermissionCallback outer) {
        this.outer = outer;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BaseActivity.java", SettingsDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.SettingsDialogClickListener", "android.content.DialogInterface:int", "dialogInterface:i", "", "void"), 310);
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, dialogInterface, Conversions.intObject(i));
        // Packed for BaseActivityFirstDialogInvoker in the same listener, dialog, index and join
        // point order used by the other dialog listeners.
        Object[] state = {this, dialogInterface, Conversions.intObject(i), joinPoint};
        try {
            SingleClickAspect.aspectOf().aroundClick(new BaseActivityFirstDialogInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final void openAppSettings(SettingsDialogClickListener listener, DialogInterface dialogInterface, int i, JoinPoint joinPoint) {
        // Only opens the settings screen. No dialing happens afterwards, and the user must start
        // the call again after enabling the permission.
        XXPermissions.gotoPermissionSettings(listener.outer.context);
    }
}
