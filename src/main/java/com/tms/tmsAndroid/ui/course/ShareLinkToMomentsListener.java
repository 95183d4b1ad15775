/*
 * Shares the course link to WeChat Moments when the matching button in the share-picture dialog is
 * tapped. It reads shareUrl, shareTitle and shareContent from the activity at tap time, so the
 * values from the latest parseDetail are used. onClick wraps the tap as a join point for
 * SingleClickAspect.aroundClick, and handleClick holds the work.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//微信分享链接到朋友圈
class ShareLinkToMomentsListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final DianboDetailActivity activity;

    static {
        initJoinPoints();
    }

    ShareLinkToMomentsListener(DianboDetailActivity activity){this.activity = activity;}

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", ShareLinkToMomentsListener.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$15", "android.view.View", "view", "", "void"), 1049);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.aroundClick(new DianboDetailShareLinkToMomentsClickAdvice(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * WXSceneTimeline selects Moments as the WeChat target, while the chat listener passes
     * WXSceneSession instead.
     */
    static final void handleClick(ShareLinkToMomentsListener target, View view, JoinPoint joinPoint) {
        target.activity.shareLink(target.activity.shareUrl, target.activity.shareTitle, target.activity.shareContent, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
