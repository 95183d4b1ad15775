/*
 * Handles the gallery option of the photo-source dialog. onClick sends the click through
 * SingleClickAspect's around advice, using a join point and a closure over this listener and the
 * view, and dispatchClick does the work. If the permission result is not granted, dispatchClick
 * asks the activity to show its permission notice. Otherwise it opens an image pick intent on
 * external media with request code 1, whose result UserInfoActivity crops, and closes the dialog.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GalleryPickClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    /**
     * Result of the check made in showSelectPhotoDialog; it stays fixed for the life of this
     * listener.
     */
    final int permissionResult;
    final AlertDialog dialog;

    GalleryPickClickListener(UserInfoActivity activity, int permissionResult, AlertDialog dialog) {
        this.activity = activity;
        this.permissionResult = permissionResult;
        this.dialog = dialog;
    }

    //onclick切面的连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    static{ initJoinPoints();}


    private static void initJoinPoints() {
        Factory factory = new Factory("UserInfoActivity.java", GalleryPickClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserInfoActivity$2", "android.view.View", "v", "", "void"), 185);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] v_array = new Object[]{this, v, joinPoint};
            clickAspect.aroundClick(new UserInfoBClickAspect(v_array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchClick(GalleryPickClickListener receiver, View v, JoinPoint joinPoint) {
        if (receiver.permissionResult != PackageManager.PERMISSION_GRANTED) {
            receiver.activity.showCameraPermissionDialog();
        } else {
        /*
         * 从相册中去获取
         */
            Intent intent = new Intent(Intent.ACTION_PICK,null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 1 must match the gallery case in onActivityResult, which reads the
            // picked URI from the returned intent.
            receiver.activity.startActivityForResult(intent, 1);
            receiver.dialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
