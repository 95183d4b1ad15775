package com.tms.tmsAndroid.ui.course;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;

import aop.runtime.reflect.support.JoinPointFactory;

class CourseDetailActivity$ShareLinkPyqListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut = null;
    final CourseDetailActivity activity;

    CourseDetailActivity$ShareLinkPyqListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, view);
            cn.leo.click.a_2 nClickAspect = cn.leo.click.a_2.c();
            Object[] args = {this, view, joinPoint};
            nClickAspect.a(new ShareLinkPyqClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleShareClick(CourseDetailActivity$ShareLinkPyqListener listener, View view, JoinPoint joinPoint) {
        CourseDetailActivity activity = listener.activity;
        activity.shareVideoLink(activity.shareUrl, activity.shareTitle, activity.shareContent, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void initClickPointcut() {
        JoinPointFactory factory = new JoinPointFactory("CourseDetailActivity.java", CourseDetailActivity$ShareLinkPyqListener.class);
        clickPointcut = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "", "android.view.View", "view", "", "void"), 751);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initClickPointcut();
    }
}
