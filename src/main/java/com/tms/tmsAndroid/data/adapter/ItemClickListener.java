/*
 * Routes each item click in MulityCourseAdapter through SingleClickAspect's filter before
 * reporting the item to the adapter's listener. onClick builds a join point and a ClickInvocation
 * holding itself, the view and that join point. The aspect's aroundClick then decides whether to
 * proceed. Proceeding calls handleClick, which looks up the item at the stored position.
 */
package com.tms.tmsAndroid.data.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tms.tmsAndroid.data.model.BaseItemVo;

class ItemClickListener implements View.OnClickListener {

    /**
     * Built once in the static block and shared by every instance. It describes onClick for the
     * join points made on each click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;


    final MulityCourseAdapter adapter;
    /**
     * Captured when the row is bound. handleClick reads adapter.items at this index when the click
     * arrives.
     */
    final int position;

    ItemClickListener(final MulityCourseAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }


    // 为 onClick 建立 AspectJ 连接点
    static {
        Factory factory = new Factory("MulityCourseAdapter.java", ItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 78);
    }

    @Override
    public void onClick(final View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            /**
             * 事件点击过滤
             */
            SingleClickAspect.aspectOf().aroundClick(new ClickInvocation(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves this method unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(ItemClickListener clickListener, View v, JoinPoint joinPoint){

        // The adapter's listener must be set before any click, since it is dereferenced here
        // without a check.
        clickListener.adapter.listener.onItemClick((BaseItemVo) clickListener.adapter.items.get(clickListener.position));


    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and the declared
        // RuntimeException return is never reached.
        throw (T) thrown;
    }
}
