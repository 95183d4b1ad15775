package com.tms.tmsAndroid.ui.course;

import android.view.View;

//标签点击
class TagClickListener implements View.OnClickListener {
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
        callback.courseActivity.setBarText(tagName);
        callback.courseActivity.currentBqId = tagId;
        // Resetting to page 1 makes the response replace the list instead of appending to the old
        // tag's results.
        callback.courseActivity.pageNo = 1;
        callback.courseActivity.loadCourseList();
    }
}
