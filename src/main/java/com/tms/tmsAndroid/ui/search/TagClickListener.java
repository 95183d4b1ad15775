/*
 * Click listener for one tag view; it holds the tag's id and the callback that created it. onClick
 * goes through SingleClickAspect in the same way as the other listeners in this package.
 * handleClick then opens SearchResultActivity with the tag id under "bqId", reaching the activity
 * through the callback's activity field.
 */
package com.tms.tmsAndroid.ui.search;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagClickListener implements View.OnClickListener {

    final TagListCallback listCallback;
    /**
     * Null when the tag's JSON has no "id", because fastjson's getString returns null for a
     * missing key; the null is then put into the bundle as it is.
     */
    final String tagId;
    TagClickListener(TagListCallback callback,String id) {
        this.listCallback = callback;
        this.tagId = id;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // the click runs through the single-click aspect, which calls handleClick
        Object[] state = {this, v, Factory.makeJP(onClickStaticPart, this, this, v)};
        try {
            SingleClickAspect.aspectOf().aroundClick(new BiaoqianClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * SearchResultActivity gets "bqId" here, whereas SearchActivity.search sends "searchStr"
     * instead.
     */
    static final void handleClick(TagClickListener listener, View v, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("bqId",listener.tagId);
        listener.listCallback.activity.openActivityWithBundle(SearchResultActivity.class,bundle);
    }

    private static final Factory factory = new Factory("TagClickListener.java", TagClickListener.class);
    private static final JoinPoint.StaticPart onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.search.TagClickListener", "android.view.View", "v", "", "void"), 0);
}
