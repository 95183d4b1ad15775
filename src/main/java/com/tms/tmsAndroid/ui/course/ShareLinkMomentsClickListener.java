/*
 * Handles the share dialog's link-to-moments target. It keeps the activity and the URL, title and
 * content given by KcxlActivity.showShareDialog. On a click, once SingleClickAspect's around
 * advice lets it through, it calls the activity's shareLink with those values and the
 * WXSceneTimeline scene.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareLinkMomentsClickListener implements View.OnClickListener {
    final KcxlActivity owner;
    final String shareUrl;
    final String shareTitle;
    final String shareContent;
    /**
     * Join point for onClick, built once when the class loads.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoints = null;

    static {
        initJoinPoints();
    }

    private static /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("KcxlActivity.java", ShareLinkMomentsClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.KcxlActivity$7", "android.view.View", "view", "", "void"), 510);
    }
    
    /**
     * The values are fixed here, so a later change to the activity's shareObj does not reach this
     * listener.
     */
    ShareLinkMomentsClickListener(KcxlActivity kcxlActivity, String shareUrl,String shareTitle,String shareContent) {
        this.owner = kcxlActivity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            // Wraps this, the view and the join point for SingleClickAspect's around advice.
            // handleClick takes the same three values.
            SingleClickAspect.aspectOf().aroundClick(new KcxlShareLinkMomentsClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The leading throw marks this branch as ending, and rethrow passes a checked
            // Throwable on unwrapped.
            throw rethrow(throwable);
        }
    }
    
    static final void handleClick(ShareLinkMomentsClickListener listener, View view, JoinPoint joinPoint) {
            // WXSceneTimeline posts the link to the moments timeline rather than to a chat.
            listener.owner.shareLink(listener.shareUrl, listener.shareTitle, listener.shareContent, SendMessageToWX.Req.WXSceneTimeline);
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
