/*
 * Handles the share-dialog button that sends the share picture to a WeChat chat. The picture URL
 * is fixed when showShareDialog builds the listener. Each click is passed to SingleClickAspect,
 * and handleSharePicToWx makes the share through the activity's shareImage with WXSceneSession.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SharePicToWxListener implements View.OnClickListener {
    /**
     * Made once per class; each click builds its JoinPoint from it.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseKcxlListActivity.java", SharePicToWxListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.SharePicToWxListener", "android.view.View", "view", "", "void"), 0);
    }

    final  CourseKcxlListActivity activity;
    /**
     * Picture URL from the share-picture response, kept as the dialog received it.
     */
    final String sharePic;

    SharePicToWxListener(CourseKcxlListActivity activity, String sharePic){
        this.activity = activity;
        this.sharePic = sharePic;
    }
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CourseKcxlListSharePicToWxClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleSharePicToWx(SharePicToWxListener listener, View view, JoinPoint joinPoint) {
        listener.activity.shareImage(listener.sharePic, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Rethrows unchanged; the return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
