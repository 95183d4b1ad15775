/*
 * Listener for the search button in SearchActivity's action bar. onClick bundles the listener, the
 * clicked view and a join point for this method. SingleClickAspect.aroundClick then drives an
 * invoker built from that state. The action itself sits in handleSearchClick, which calls search
 * on the activity. A Throwable is wrapped in a RuntimeException because onClick cannot throw
 * checked ones.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // the click runs through the single-click aspect, which calls handleSearchClick
        Object[] state = {this, v, Factory.makeJP(onClickStaticPart, this, this, v)};
        try {
            SingleClickAspect.aspectOf().aroundClick(new SearchClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final void handleSearchClick(SearchClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.search();
    }

    /**
     * Built once when the class loads and reused for every click to describe this onClick method.
     */
    private static final Factory factory = new Factory("SearchClickListener.java", SearchClickListener.class);
    private static final JoinPoint.StaticPart onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.search.SearchClickListener", "android.view.View", "v", "", "void"), 0);
}
