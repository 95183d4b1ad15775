/*
 * Handles the Reply entry of the long-press menu opened by DianboCommentFragment. The click passes
 * through SingleClickAspect like the fragment's own clicks, then handleReplyClick closes the menu,
 * shows a toast naming the author of the selected comment and opens the question box. It reads
 * menuDialog and selectedComment, which showReplyMenu and the long-press listener set first.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReplyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Built once and reused to create the JoinPoint for each click.
        Factory factory = new Factory("DianboCommentFragment.java", ReplyClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ReplyClickListener", "android.view.View", "view", "", "void"), 0);
    }

    final DianboCommentFragment fragment;

    ReplyClickListener(DianboCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            // Each click is wrapped with this listener, the view and the join point and handed to
            // SingleClickAspect.aroundClick.
            SingleClickAspect.aspectOf().aroundClick(new DianboCommentFragmentAInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables pass out unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * showQuestion fills the question box from selectedComment, and sendComment later attaches
     * that comment as the question being answered.
     */
    static final void handleReplyClick(ReplyClickListener listener, View view, JoinPoint joinPoint) {
        final DianboCommentFragment fragment = listener.fragment;
        // 关闭弹出框
        fragment.menuDialog.dismiss();
        // 提示回复对象
        fragment.showToast("开始回复【" + fragment.selectedComment.getCommentUserName() + "】的发言");
        // 打开提问框
        fragment.showQuestion();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
