/*
 * Handles a button that shares a link to a WeChat chat, and serves two screens. The course series
 * share dialog fixes the URL, title and content when it builds the listener, while
 * DianboDetailActivity passes only itself. onClick picks the closure it hands to SingleClickAspect
 * by which activity is set. handleShareLinkToWx serves the series path with the stored fields, and
 * handleClick serves the on-demand path with fields read from that activity.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Link share button. The URL, title and content are fixed when the dialog is built; it passes 0
 * where ShareLinkToPyqListener passes 1.
 * Share-link-to-Wx button with target 0. The share fields are read at click time, so they hold the
 * values from the latest parseDetail.
 */
class ShareLinkToWxListener implements View.OnClickListener {
    /**
     * One static join point, made once and used for clicks from both constructors.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    final  CourseKcxlListActivity activity;
    final String shareUrl;
    final String shareTitle;
    final String shareContent;
    /**
     * Set only by the one-argument constructor; whether it is null is what onClick uses to tell
     * the two uses apart.
     */
    final DianboDetailActivity dianboActivity;

    static {
        initJoinPoints();
    }

    ShareLinkToWxListener(CourseKcxlListActivity activity, String shareUrl, String shareTitle, String shareContent){
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        // Leaving dianboActivity null sends every click down the series path in onClick.
        this.dianboActivity = null;
    }

    ShareLinkToWxListener(DianboDetailActivity activity){
        // The series fields stay null here; handleClick takes the share data from the on-demand
        // activity instead.
        this.activity = null;
        this.shareUrl = null;
        this.shareTitle = null;
        this.shareContent = null;
        this.dianboActivity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", ShareLinkToWxListener.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$14", "android.view.View", "view", "", "void"), 1042);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            if (this.dianboActivity != null) {
                clickAspect.aroundClick(new DianboDetailActivityEInvoker(closureArgs).linkClosureAndJoinPoint(69648));
            } else {
                clickAspect.aroundClick(new CourseKcxlListShareLinkToWxClickAdvice(closureArgs).linkClosureAndJoinPoint(69648));
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static final void handleShareLinkToWx(ShareLinkToWxListener listener, View view, JoinPoint joinPoint) {
        // WXSceneSession sends to a chat, where ShareLinkToPyqListener uses the timeline scene.
        listener.activity.shareLink(listener.shareUrl,listener.shareTitle,listener.shareContent,SendMessageToWX.Req.WXSceneSession);
    }

    static final void handleClick(ShareLinkToWxListener target, View view, JoinPoint joinPoint) {
        target.dianboActivity.shareLink(target.dianboActivity.shareUrl, target.dianboActivity.shareTitle, target.dianboActivity.shareContent, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Rethrows the caught Throwable unchanged; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
