/*
 * Handles the camera option of the photo-source dialog. onClick builds an AspectJ join point and
 * passes it, with this listener and the view, to SingleClickAspect's around advice, and
 * dispatchClick does the actual work. If the permission result captured when the dialog was built
 * is not granted, dispatchClick asks the activity to show its permission notice. Otherwise it
 * starts an image-capture intent that writes to head.jpg under UserInfoActivity.headImageDir,
 * using request code 2, and closes the dialog.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;

class CameraCaptureClickListener implements View.OnClickListener {
    CameraCaptureClickListener(UserInfoActivity activity, int permissionResult, AlertDialog dialog) {
        this.activity = activity;
        this.permissionResult = permissionResult;
        this.dialog = dialog;
    }

    final AlertDialog dialog;

    /**
     * This result is taken once, when the dialog is built, and is not checked again at click time,
     * so a permission granted after the dialog opened is not seen here.
     */
    final int permissionResult;

    final UserInfoActivity activity;

    //onclick切面的连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    static{ initJoinPoints();}


    private static void initJoinPoints() {
        Factory factory = new Factory("UserInfoActivity.java", CameraCaptureClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserInfoActivity$3", "android.view.View", "v", "", "void"), 202);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args_array = new Object[]{this, view, joinPoint};
            clickAspect.aroundClick(new UserInfoCClickAspect(args_array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice or closure throws, checked or unchecked, without
            // wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchClick(CameraCaptureClickListener receiver, View v, JoinPoint joinPoint){
        if (receiver.permissionResult != PackageManager.PERMISSION_GRANTED) {
            receiver.activity.showCameraPermissionDialog();
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("output", Uri.fromFile(new File(UserInfoActivity.headImageDir, "head.jpg")));
            receiver.activity.startActivityForResult(intent, 2);
            receiver.dialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
