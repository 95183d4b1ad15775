/*
 * Handles taps on the action bar's back button. onClick wraps each tap in an AspectJ join point
 * and passes it to SingleClickAspect.aroundClick, together with the listener and the view.
 * onBackClickBody holds the action itself, which asks the owning activity to handle back.
 */
package com.tms.tmsAndroid.ui.common;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements android.view.View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once for the class in the static block and reused on every click, so onClick only has
     * to allocate the per-click join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BaseActivity.java", BackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.BackClickListener", "android.view.View", "v", "", "void"), 140);
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            SingleClickAspect.aspectOf().aroundClick(new BaseActivityClickInvoker(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // aroundClick declares Throwable, so it is rethrown unchecked to keep the
            // OnClickListener signature.
            throw new RuntimeException(throwable);
        }
    }

    static final void onBackClickBody(BackClickListener listener, View v, JoinPoint joinPoint) {
        // Uses onBackPressed rather than finish, so the activity's own back handling, including
        // any subclass override, decides the outcome.
        listener.activity.onBackPressed();
    }
}
