/*
 * Click listener for the cancel area of the unregister confirmation dialog: onClick builds an
 * AspectJ join point and passes an UnRegUserCancelClickHandler closure to SingleClickAspect, and
 * when the aspect proceeds handleCancel cancels the owning activity's confirmDialog. The activity
 * reference is kept so the dialog field is read at click time.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Set once in the constructor; handleCancel reaches confirmDialog through it.
     */
    final UnRegUserActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnRegUserActivity.java", CancelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UnRegUserActivity$1", "android.view.View", "view", "", "void"), 75);
    }

    CancelClickListener(UnRegUserActivity activity) {
        this.activity = activity;
    }

    // 点击事件交由切面处理后再分发到 handleCancel
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            clickAspect.aroundClick(new UnRegUserCancelClickHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Relies on activity.confirmDialog being non-null, which holds because showConfirmDialog
     * assigns the field before attaching this listener.
     */
    static final void handleCancel(CancelClickListener cancelClickListener, View view, JoinPoint joinPoint) {
        cancelClickListener.activity.confirmDialog.cancel();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
