/*
 * Handles the confirm button of the resume-watching dialog by seeking the activity's player to the
 * saved position and then closing the dialog. onClick passes a closure over this listener, the
 * view and a join point to SingleClickAspect.aroundClick, and handleClick holds the work.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResumeConfirmListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final DianboDetailActivity activity;
    /**
     * Milliseconds to seek to. showResumeDialog passes the saved position minus 5000.
     */
    final int position;

    static {
        initJoinPoints();
    }

    ResumeConfirmListener(DianboDetailActivity activity, int position){this.activity = activity;this.position = position;}

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", ResumeConfirmListener.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$10", "android.view.View", "view", "", "void"), 958);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.aroundClick(new DianboDetailActivityAInvoker(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Relies on activity.player being set. showResumeDialog is called only from playLesson after
     * its player null check, so this dialog never appears without a player.
     */
    static final void handleClick(ResumeConfirmListener target, View view, JoinPoint joinPoint) {
        //继续观看
        target.activity.player.seekTo(target.position);

        //关闭dialog
        target.activity.resumeDialog.cancel();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
