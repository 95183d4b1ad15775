/*
 * Sends the share picture to WeChat Moments when its button in the share-picture dialog is tapped.
 * The picture URL is fixed when showSharePicDialog creates the listener, so each dialog's buttons
 * share the image that dialog shows. Taps go through SingleClickAspect.aroundClick as a closure,
 * and handleClick makes the shareImage call.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareToMomentsListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final DianboDetailActivity activity;
    /**
     * URL of the share image returned by /course/getCourseSharePic.
     */
    final String sharePicUrl;

    static {
        initJoinPoints();
    }

    ShareToMomentsListener(DianboDetailActivity activity, String sharePicUrl){this.activity = activity;this.sharePicUrl = sharePicUrl;}

    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", ShareToMomentsListener.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity$13", "android.view.View", "view", "", "void"), 1035);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.aroundClick(new DianboDetailActivityDInvoker(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Differs from ShareToWxListener only in passing WXSceneTimeline instead of WXSceneSession.
     */
    static final void handleClick(ShareToMomentsListener target, View view, JoinPoint joinPoint) {
        target.activity.shareImage(target.sharePicUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Rethrows any Throwable from the aspect unchanged, checked ones included.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
