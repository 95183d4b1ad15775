package com.tms.tmsAndroid.ui.course;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.aspectj.lang.JoinPoint;

import aop.runtime.reflect.support.JoinPointFactory;

class CourseDetailActivity$SharePicWxListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut = null;
    final CourseDetailActivity activity;
    final String picUrl;

    CourseDetailActivity$SharePicWxListener(CourseDetailActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, view);
            cn.leo.click.a_2 nClickAspect = cn.leo.click.a_2.c();
            Object[] args = {this, view, joinPoint};
            nClickAspect.a(new SharePicWxClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleSharePicClick(CourseDetailActivity$SharePicWxListener listener, View view, JoinPoint joinPoint) {
        listener.activity.shareImage(listener.picUrl, SendMessageToWX.Req.WXSceneSession);
    }

    private static void initClickPointcut() {
        JoinPointFactory factory = new JoinPointFactory("CourseDetailActivity.java", CourseDetailActivity$SharePicWxListener.class);
        clickPointcut = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "", "android.view.View", "view", "", "void"), 730);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initClickPointcut();
    }
}
