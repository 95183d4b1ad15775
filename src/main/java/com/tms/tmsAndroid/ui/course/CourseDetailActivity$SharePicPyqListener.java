package com.tms.tmsAndroid.ui.course;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;

import aop.runtime.reflect.support.JoinPointFactory;

class CourseDetailActivity$SharePicPyqListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut = null;
    final CourseDetailActivity activity;
    final String picUrl;

    CourseDetailActivity$SharePicPyqListener(CourseDetailActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, view);
            cn.leo.click.a_2 nClickAspect = cn.leo.click.a_2.c();
            Object[] args = {this, view, joinPoint};
            nClickAspect.a(new SharePicPyqClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleSharePicClick(CourseDetailActivity$SharePicPyqListener listener, View view, JoinPoint joinPoint) {
        listener.activity.shareImage(listener.picUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void initClickPointcut() {
        JoinPointFactory factory = new JoinPointFactory("CourseDetailActivity.java", CourseDetailActivity$SharePicPyqListener.class);
        clickPointcut = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "", "android.view.View", "view", "", "void"), 737);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initClickPointcut();
    }
}
