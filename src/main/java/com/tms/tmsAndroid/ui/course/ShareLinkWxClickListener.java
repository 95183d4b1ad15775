/*
 * Handles the share dialog's link-to-chat target. It keeps the activity and the URL, title and
 * content given by KcxlActivity.showShareDialog. On a click, once SingleClickAspect's around
 * advice lets it through, it calls the activity's shareLink with those values and the
 * WXSceneSession scene.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareLinkWxClickListener implements View.OnClickListener {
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
        Factory factory = new Factory("KcxlActivity.java", ShareLinkWxClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.KcxlActivity$6", "android.view.View", "view", "", "void"), 503);
    }
    
    /**
     * The values are fixed here, so a later change to the activity's shareObj does not reach this
     * listener.
     */
    ShareLinkWxClickListener(KcxlActivity kcxlActivity, String shareUrl,String shareTitle,String shareContent) {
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
            SingleClickAspect.aspectOf().aroundClick(new KcxlShareLinkWxClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The leading throw marks this branch as ending, and rethrow passes a checked
            // Throwable on unwrapped.
            throw rethrow(throwable);
        }
    }
    
    static final void handleClick(ShareLinkWxClickListener listener, View view, JoinPoint joinPoint) {
            // WXSceneSession sends the link to a chat rather than to the moments timeline.
            listener.owner.shareLink(listener.shareUrl, listener.shareTitle, listener.shareContent, SendMessageToWX.Req.WXSceneSession);
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
