package com.tms.tmsAndroid.ui.course;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;

import aop.runtime.reflect.support.JoinPointFactory;

class CourseDetailActivity$ShareLinkWxListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut = null;
    final CourseDetailActivity activity;

    CourseDetailActivity$ShareLinkWxListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, view);
            cn.leo.click.a_2 nClickAspect = cn.leo.click.a_2.c();
            Object[] args = {this, view, joinPoint};
            nClickAspect.a(new ShareLinkWxClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleShareClick(CourseDetailActivity$ShareLinkWxListener listener, View view, JoinPoint joinPoint) {
        CourseDetailActivity activity = listener.activity;
        activity.shareVideoLink(activity.shareUrl, activity.shareTitle, activity.shareContent, SendMessageToWX.Req.WXSceneSession);
    }

    private static void initClickPointcut() {
        JoinPointFactory factory = new JoinPointFactory("CourseDetailActivity.java", CourseDetailActivity$ShareLinkWxListener.class);
        clickPointcut = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "", "android.view.View", "view", "", "void"), 744);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initClickPointcut();
    }
}
