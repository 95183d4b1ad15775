/*
 * Click listener for the confirm area of the unregister dialog: onClick wraps the click in an
 * UnRegUserConfirmClickHandler closure for SingleClickAspect, and handleConfirm, reached when the
 * aspect proceeds, starts the unregister request on the owning activity and then cancels its
 * dialog.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Set once in the constructor; handleConfirm uses it both to send the request and to close the
     * dialog.
     */
    final UnRegUserActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnRegUserActivity.java", ConfirmClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UnRegUserActivity$2", "android.view.View", "view", "", "void"), 82);
    }

    ConfirmClickListener(UnRegUserActivity activity) {
        this.activity = activity;
    }

    // 点击事件交由切面处理后再分发到 handleConfirm
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            clickAspect.aroundClick(new UnRegUserConfirmClickHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleConfirm(ConfirmClickListener confirmClickListener, View view, JoinPoint joinPoint) {
        // unregister only sends the request and the activity finishes later in its response
        // callback, so the dialog is cancelled right away instead of after the server answers.
        confirmClickListener.activity.unregister();
        confirmClickListener.activity.confirmDialog.cancel();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
