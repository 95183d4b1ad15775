/*
 * Handles clicks on a chat view by passing each click through SingleClickAspect's aroundClick
 * instead of showing the toast directly. A static join-point description is built once, when the
 * class loads. Each onClick wraps the listener, the clicked view and a fresh JoinPoint in a
 * ClickDispatcher closure. The toast in showClickToast appears only if the aspect runs that
 * closure.
 */
package com.tms.tmsAndroid.ui.test;

import android.view.View;
import android.widget.Toast;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ChatClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance and every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final TestChatActivity chatActivity;

    static {
        initJoinPoints();
    }

    ChatClickListener(TestChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    // The click is routed through the click aspect, which runs showClickToast via ClickDispatcher.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // ClickDispatcher reads this array by index as listener, view, then join point, so
            // this order must stay the same or its casts fail.
            Object[] state = {this, v, joinPoint};
            clickAspect.aroundClick(new ClickDispatcher(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // aroundClick can throw checked throwables, and they are rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TestChatActivity.java",
                ChatClickListener.class);
        clickJoinPoint =
                factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.tms.tmsAndroid.ui.test.TestChatActivity$1","android.view.View","v","","void"),30);
    }

    static final void showClickToast(ChatClickListener chatClickListener,View v,JoinPoint joinPoint){
        // The activity field is set in TestChatActivity.onCreate before this listener is attached.
        Toast.makeText(chatClickListener.chatActivity.activity, "触发点击事件", Toast.LENGTH_SHORT).show();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
