/*
 * Closes the resume-watching dialog of a DianboDetailActivity when its close area is tapped.
 * onClick wraps the tap in an AspectJ join point and hands it to SingleClickAspect.aroundClick as
 * a closure over this listener, the view and the join point. handleClick holds the actual work.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseResumeDialogListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance; each click makes its own
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final DianboDetailActivity activity;

    static {
        initJoinPoints();
    }

    CloseResumeDialogListener(DianboDetailActivity activity){this.activity = activity;}

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", CloseResumeDialogListener.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$9", "android.view.View", "view", "", "void"), 951);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.aroundClick(new DianboDetailCloseResumeDialogClickAdvice(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static final void handleClick(CloseResumeDialogListener target, View view, JoinPoint joinPoint) {
        // Cancels whichever dialog resumeDialog refers to when the tap arrives, and
        // showResumeDialog replaces that dialog on each call.
        target.activity.resumeDialog.cancel();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
