/*
 * Handles a tap on one filter tag. The click is passed through SingleClickAspect's around advice,
 * and handleClick holds the steps that switch the activity to that tag. The listener keeps the
 * tag's name and id, plus the callback that created it, and reaches the activity through that
 * callback.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//标签点击
class TagClickListener implements View.OnClickListener {
    /**
     * Join point description for onClick, built once when the class loads.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseFreeListActivity.java", TagClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.TagClickListener", "android.view.View", "view", "", "void"), 17);
    }

    final CourseListCallback callback;
    final String tagName;
    final String tagId;
    TagClickListener(CourseListCallback callback, String bqName, String bqId){
        this.callback = callback;
        this.tagName = bqName;
        this.tagId = bqId;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CourseFreeListTagClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shows the tag name as the title and stores the tag id for the next request. It resets pageNo
     * to 1 so that the response replaces the list instead of appending to it.
     */
    static final void handleClick(TagClickListener listener, View view, JoinPoint joinPoint) {
        CourseListCallback callback = listener.callback;
        String tagName = listener.tagName;
        String tagId = listener.tagId;
        callback.courseActivity.setBarText(tagName);
        callback.courseActivity.currentBqId = tagId;
        callback.courseActivity.pageNo = 1;
        callback.courseActivity.loadCourseList();
    }

    /**
     * Rethrows the given Throwable unchanged, even a checked one. The return type exists only so
     * callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
