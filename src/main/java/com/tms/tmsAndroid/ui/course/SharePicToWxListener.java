package com.tms.tmsAndroid.ui.course;

import android.view.View;

/**
 * Picture share button; the same as SharePicToPyqListener except that it passes 0 to shareImage.
 */
class SharePicToWxListener implements View.OnClickListener {

    final  CourseKcxlListActivity activity;
    final String sharePic;

    SharePicToWxListener(CourseKcxlListActivity activity, String sharePic){
        this.activity = activity;
        this.sharePic = sharePic;
    }
    @Override
    public void onClick(View view) {
        this.activity.shareImage(this.sharePic, 0);
    }
}
