/*
 * Handles the share-dialog button that sends a link to the WeChat timeline. The activity and the
 * link URL, title and content are fixed when showShareDialog builds the listener. Each click is
 * passed to SingleClickAspect, and handleShareLinkToPyq makes the share through the activity's
 * shareLink with WXSceneTimeline.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareLinkToPyqListener implements View.OnClickListener {
    /**
     * Built once per class and reused to make the JoinPoint for each click.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseKcxlListActivity.java", ShareLinkToPyqListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ShareLinkToPyqListener", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Values captured at dialog time, so a click shares what the dialog was built with.
     */
    final  CourseKcxlListActivity activity;
    final String shareUrl;
    final String shareTitle;
    final String shareContent;


    ShareLinkToPyqListener(CourseKcxlListActivity activity, String shareUrl, String shareTitle, String shareContent){
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;

    }
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CourseKcxlListShareLinkToPyqClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleShareLinkToPyq(ShareLinkToPyqListener listener, View view, JoinPoint joinPoint) {
        listener.activity.shareLink(listener.shareUrl,listener.shareTitle,listener.shareContent,SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Throws the caught Throwable unchanged; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
