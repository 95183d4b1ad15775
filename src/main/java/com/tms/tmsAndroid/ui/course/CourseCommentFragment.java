/*
 * Reuses DianboCommentFragment's comment chat for a live course by rewriting its requests: the
 * dianboId parameter becomes courseId, and Dianbo is dropped from each URL. Clicks on the fragment
 * and on the reply and report menu buttons all go through the single-click aspect via proceed.
 * Each advice ends in the matching static handleClick. The report action sends the live-course
 * type and the selected comment's id to ReportActivity.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.Map;

/**
 * Comment chat of a live course: DianboCommentFragment's chat (same adapter, paging, refresh,
 * mute and question box) on the live course's endpoints, with woven clicks and a reply/report menu
 * that reports a live-course comment.
 */
public class CourseCommentFragment extends DianboCommentFragment {
    /**
     * One join point description for each onClick that goes through the aspect: the fragment's own
     * and those of its two menu listeners.
     */
    private static JoinPoint.StaticPart clickPointcut, replyPointcut, reportPointcut;

    static {
        Factory factory = new Factory("CourseCommentFragment.java", CourseCommentFragment.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseCommentFragment", "android.view.View", "v", "", "void"), 0);
        replyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseCommentFragment$ReplyClickListener", "android.view.View", "v", "", "void"), 0);
        reportPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseCommentFragment$ReportClickListener", "android.view.View", "v", "", "void"), 0);
    }

    /** The system rebuilds the fragment with this; arguments then come from the saved arguments. */
    public CourseCommentFragment() {
    }

    public CourseCommentFragment(Bundle arguments, String userRole) {
        // Arguments and role are passed straight to DianboCommentFragment.
        super(arguments, userRole);
    }

    /**
     * The live course's endpoints: /course/queryCommentInfo, /course/sendComment and
     * /course/changeJinyanStat, each with courseId.
     */
    @Override
    protected void requestData(String url, Map<String, Object> params, JsonResponseCallback callback, boolean showLoading) {
        // Moves the value stored under dianboId to courseId; if dianboId is absent, courseId is
        // put with a null value.
        params.put("courseId", params.remove("dianboId"));
        // replace is case-sensitive and removes every occurrence; e.g. sendDianboComment becomes
        // sendComment.
        super.requestData(url.replace("Dianbo", ""), params, callback, showLoading);
    }

    @Override
    public void onClick(View v) {
        // The fragment's own clicks go through the aspect, and the advice ends in handleClick
        // below.
        proceed(new CourseCommentFragmentClickAdvice(new Object[]{this, v, Factory.makeJP(clickPointcut, this, this, v)}));
    }

    static void handleClick(CourseCommentFragment fragment, View v, JoinPoint joinPoint) {
        // Uses the parent's click dispatch unchanged.
        dispatchClick(fragment, v, joinPoint);
    }

    /**
     * 显示回复菜单: the on-demand menu, with this screen's reply and report actions.
     */
    @Override
    public void showReplyMenu() {
        // super builds the dialog first; the listeners set below then replace any the parent put
        // on replyBtn and reportBtn.
        super.showReplyMenu();
        menuDialog.findViewById(R.id.replyBtn).setOnClickListener(new ReplyClickListener(this));
        menuDialog.findViewById(R.id.reportBtn).setOnClickListener(new ReportClickListener(this));
    }

    /**
     * Reply menu action: the on-demand one (closes the menu and opens the question box quoting the
     * selected comment), woven through this screen's advice.
     */
    static class ReplyClickListener extends com.tms.tmsAndroid.ui.course.ReplyClickListener {
        ReplyClickListener(CourseCommentFragment fragment) {
            super(fragment);
        }

        @Override
        public void onClick(View v) {
            // Woven through replyPointcut, so the aspect sees this listener as the click target.
            proceed(new CourseCommentReplyClickAdvice(new Object[]{this, v, Factory.makeJP(replyPointcut, this, this, v)}));
        }

        static void handleClick(ReplyClickListener listener, View v, JoinPoint joinPoint) {
            // Calls the parent listener's shared handler unchanged.
            handleReplyClick(listener, v, joinPoint);
        }
    }

    /**
     * Report menu action: closes the menu and opens ReportActivity for the selected live-course
     * comment.
     */
    static class ReportClickListener implements View.OnClickListener {
        /**
         * The fragment whose menu dialog and selected comment the report uses.
         */
        final CourseCommentFragment fragment;

        ReportClickListener(CourseCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            proceed(new CourseCommentReportClickAdvice(new Object[]{this, v, Factory.makeJP(reportPointcut, this, this, v)}));
        }

        static void handleClick(ReportClickListener listener, View v, JoinPoint joinPoint) {
            CourseCommentFragment fragment = listener.fragment;
            // Dismisses the menu first; selectedComment must be non-null here, or getId fails.
            fragment.menuDialog.dismiss();
            Bundle bundleData = new Bundle();
            // bizType marks the report as a live-course (zhibo) one, and bizId names the selected
            // comment.
            bundleData.putString("bizType", CourseTypeEnum.zhibo.getCode());
            bundleData.putString("bizId", fragment.selectedComment.getId());
            fragment.openActivityWithBundle(ReportActivity.class, bundleData);
        }
    }

    // Runs a click through the single-click aspect, which proceeds into the advice's handleClick.
    private static void proceed(AroundClosure advice) {
        try {
            // The aspect may drop the click; when it proceeds, the closure calls the matching
            // handleClick.
            SingleClickAspect.aspectOf().aroundClick(advice.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The explicit RuntimeException type argument means the caller need not declare the
            // checked throwables passed through here.
            throw CourseCommentFragment.<RuntimeException>sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast do nothing at runtime, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
