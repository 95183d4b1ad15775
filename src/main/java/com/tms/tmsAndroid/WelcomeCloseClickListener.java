/*
 * Handles the agreement dialog's close button. onClick builds a join point and a
 * WelcomeCloseClickAdvice closure, then hands them to SingleClickAspect's around advice. The
 * closure's run calls handleCloseClick, which does the actual work.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelcomeCloseClickListener implements View.OnClickListener {

    final WelcomeActivity welcomeActivity;

    static {
        // Static initializers run in textual order. onClickStaticPart has no initializer of its
        // own, so the value assigned here survives; giving that field an explicit initializer
        // would overwrite it.
        initAspectPointcut();
    }

    WelcomeCloseClickListener(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    private static void initAspectPointcut() {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeCloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"),216);
    }
    private static JoinPoint.StaticPart onClickStaticPart;
    @Override
    public void onClick(View view) {
        try {
            // Records this listener as both this and target, with the view as the only argument.
            // The order of args must match the casts in WelcomeCloseClickAdvice.run.
            JoinPoint jp = Factory.makeJP(onClickStaticPart, this, this, view);
            Object[] args = {this, view, jp};
            SingleClickAspect.aspectOf().aroundClick(new WelcomeCloseClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    final static void handleCloseClick(WelcomeCloseClickListener aspectPoint, View view, JoinPoint jp) {
        // Resetting startTimes to 0 makes the next launch count as the first, so the agreement
        // shows again. The dialog is then dismissed before the activity finishes.
        UserPreferences.getInstance().putInt2("startTimes", 0);
        aspectPoint.welcomeActivity.agreementDialog.dismiss();
        aspectPoint.welcomeActivity.finish();
    }
}
