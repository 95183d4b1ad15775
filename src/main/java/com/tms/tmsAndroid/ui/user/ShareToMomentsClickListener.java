/*
 * Click handler for the moments share button that showSharePicDialog adds to the share dialog. It
 * keeps the activity and image path it was built with and passes each click to SingleClickAspect's
 * aroundClick together with an AspectJ join point. shareToMoments forwards the stored path to the
 * activity's shareImage.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareToMomentsClickListener implements View.OnClickListener {
    // UserCertActivity的引用
    final UserCertActivity activity;

    // 分享图片的路径
    final String picUrl;

    ShareToMomentsClickListener(UserCertActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
    }

    /**
     * Built once when the class loads and reused for every click; it describes onClick(View) as a
     * method-execution join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("UserCertActivity.java", ShareToMomentsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.ShareToMomentsClickListener", "android.view.View", "v", "", "void"), 22);
    }

    // 点击事件交由切面处理后再分发到 shareToMoments
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // Each click gets a new join point, with this listener as both this and target and the
            // clicked view as the only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new UserCertOptionClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw UserCertActivity.sneakyThrow(throwable);
        }
    }

    /**
     * Passes type 1, where ShareToWxClickListener passes 0; only the listener argument is read,
     * not v or joinPoint.
     */
    static final void shareToMoments(ShareToMomentsClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.shareImage(listener.picUrl, 1);
    }
}
