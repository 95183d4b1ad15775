/*
 * Handles the agreement dialog's confirm button. onClick builds a join point and a
 * WelcomeConfirmClickAdvice closure, then passes them to SingleClickAspect's around advice. The
 * closure's run calls handleConfirmClick.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelcomeConfirmClickListener implements View.OnClickListener {

    final WelcomeActivity welcomeActivity;

    static {
        // Static initializers run in textual order; onClickStaticPart has no initializer, so the
        // value set here is kept.
        initAspectPointcut();
    }

    WelcomeConfirmClickListener(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    private static void initAspectPointcut() {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeConfirmClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"),223);
    }
    private static JoinPoint.StaticPart onClickStaticPart;
    @Override
    public void onClick(View view) {
        try {
            JoinPoint jp = Factory.makeJP(onClickStaticPart, this, this, view);
            // The order of this array must match the casts in WelcomeConfirmClickAdvice.run.
            Object[] args = {this, view, jp};
            SingleClickAspect.aspectOf().aroundClick(new WelcomeConfirmClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    final static void handleConfirmClick(WelcomeConfirmClickListener aspectPoint, View view, JoinPoint jp) {
        // startTimes keeps its incremented value, so later launches skip the dialog. Dismissing
        // happens before the 800 ms timer is scheduled.
        aspectPoint.welcomeActivity.agreementDialog.dismiss();
        aspectPoint.welcomeActivity.startMainDelayed();
    }
}
