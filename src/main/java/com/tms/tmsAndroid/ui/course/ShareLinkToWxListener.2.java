package com.tms.tmsAndroid.ui.course;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share-link-to-Wx button with target 0. The share fields are read at click time, so they hold the
 * values from the latest parseDetail.
 */
class ShareLinkToWxListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final DianboDetailActivity activity;

    static {
        initJoinPoints();
    }

    ShareLinkToWxListener(DianboDetailActivity activity){this.activity = activity;}

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", ShareLinkToWxListener.class);
        // The signature names onClick of DianboDetailActivity$14. Keep it matching if onClick
        // changes.
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$14", "android.view.View", "view", "", "void"), 1042);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            cn.leo.click.a_2 clickAspect = cn.leo.click.a_2.c();
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.a(new ShareLinkToWxClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static final void handleClick(ShareLinkToWxListener target, View view, JoinPoint joinPoint) {
        // shareUrl, shareTitle and shareContent are null if the detail reply lacked them.
        target.activity.shareLink(target.activity.shareUrl, target.activity.shareTitle, target.activity.shareContent, 0);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
