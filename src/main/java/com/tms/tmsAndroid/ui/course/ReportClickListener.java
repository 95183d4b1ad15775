/*
 * Handles the Report entry of the long-press menu opened by DianboCommentFragment. After the click
 * passes through SingleClickAspect, handleReportClick closes the menu and opens ReportActivity
 * with a Bundle naming the business type and the id of the long-pressed comment. It reads
 * menuDialog and selectedComment, which showReplyMenu and the long-press listener set first.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;

class ReportClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("DianboCommentFragment.java", ReportClickListener.class);
        // Built once and reused to create the JoinPoint for each click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ReportClickListener", "android.view.View", "view", "", "void"), 0);
    }

    final DianboCommentFragment fragment;

    ReportClickListener(DianboCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            // Each click is wrapped with this listener, the view and the join point and handed to
            // SingleClickAspect.aroundClick.
            SingleClickAspect.aspectOf().aroundClick(new DianboCommentFragmentBInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * bizType is the CourseTypeEnum.dianbo code and bizId is the selected comment's id; both go as
     * strings in the Bundle passed to openActivityWithBundle.
     */
    static final void handleReportClick(ReportClickListener listener, View view, JoinPoint joinPoint) {
        final DianboCommentFragment fragment = listener.fragment;
        // 关闭弹出框
        fragment.menuDialog.dismiss();
        // 评论ID
        String commentId = fragment.selectedComment.getId();
        // 传递给举报页面
        Bundle bundleData = new Bundle();
        bundleData.putString("bizType", CourseTypeEnum.dianbo.getCode());
        bundleData.putString("bizId", commentId);
        fragment.openActivityWithBundle(ReportActivity.class, bundleData);
    }

    /**
     * Checked throwables pass out unchanged through rethrow.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
