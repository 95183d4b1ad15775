/*
 * Handles the share dialog's picture-to-moments target. It keeps the activity and the share
 * picture URL given by KcxlActivity.showShareDialog. On a click, once SingleClickAspect's around
 * advice lets it through, it calls the activity's shareImage with that URL and the WXSceneTimeline
 * scene.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SharePicMomentsClickListener implements View.OnClickListener {
    final KcxlActivity owner;
    final String picUrl;
    /**
     * Join point for onClick, built once when the class loads.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoints = null;

    static {
        initJoinPoints();
    }

    private static /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("KcxlActivity.java", SharePicMomentsClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.KcxlActivity$5", "android.view.View", "view", "", "void"), 496);
    }
    
    /**
     * The picture URL is fixed here, when the dialog is built.
     */
    SharePicMomentsClickListener(KcxlActivity kcxlActivity, String sharePic) {
        this.owner = kcxlActivity;
        this.picUrl = sharePic;
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            // Wraps this, the view and the join point for SingleClickAspect's around advice.
            // handleClick takes the same three values.
            SingleClickAspect.aspectOf().aroundClick(new KcxlSharePicMomentsClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The leading throw marks this branch as ending, and rethrow passes a checked
            // Throwable on unwrapped.
            throw rethrow(throwable);
        }
    }
    
    static final void handleClick(SharePicMomentsClickListener listener, View view, JoinPoint joinPoint) {
            // WXSceneTimeline posts the picture to the moments timeline rather than to a chat.
            listener.owner.shareImage(listener.picUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
