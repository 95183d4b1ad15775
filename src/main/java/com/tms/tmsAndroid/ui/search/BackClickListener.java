/*
 * Back button listener for SearchActivity's custom action bar. onClick puts the listener, the view
 * and a join point for this onClick method into a state array. It then gives
 * SingleClickAspect.aroundClick an invoker built from that state. handleBackClick calls
 * onBackPressed on the activity. Any Throwable is wrapped in a RuntimeException because onClick
 * cannot declare checked exceptions.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;
    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // the click runs through the single-click aspect, which calls handleBackClick
        Object[] state = {this, v, Factory.makeJP(onClickStaticPart, this, this, v)};
        try {
            SingleClickAspect.aspectOf().aroundClick(new BackClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.onBackPressed();
    }

    /**
     * Created once when the class loads and shared by every click, so each onClick builds only its
     * own per-call join point.
     */
    private static final Factory factory = new Factory("BackClickListener.java", BackClickListener.class);
    private static final JoinPoint.StaticPart onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.search.BackClickListener", "android.view.View", "v", "", "void"), 0);
}
