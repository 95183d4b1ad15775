package com.tms.tmsAndroid.ui.course;

import android.view.View;

/**
 * Picture share button; the same as SharePicToWxListener except that it passes 1 to shareImage.
 */
class SharePicToPyqListener implements View.OnClickListener {

    final CourseKcxlListActivity activity;
    final String sharePic;

    SharePicToPyqListener(CourseKcxlListActivity activity, String sharePic){
        this.activity = activity;
        this.sharePic = sharePic;
    }
    @Override
    public void onClick(View view) {
        this.activity.shareImage(this.sharePic, 1);
    }
}
