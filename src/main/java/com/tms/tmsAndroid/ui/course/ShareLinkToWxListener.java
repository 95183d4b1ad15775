package com.tms.tmsAndroid.ui.course;

import android.view.View;

/**
 * Link share button. The URL, title and content are fixed when the dialog is built; it passes 0
 * where ShareLinkToPyqListener passes 1.
 */
class ShareLinkToWxListener implements View.OnClickListener {

    final  CourseKcxlListActivity activity;
    final String shareUrl;
    final String shareTitle;
    final String shareContent;

    ShareLinkToWxListener(CourseKcxlListActivity activity, String shareUrl, String shareTitle, String shareContent){
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }


    @Override
    public void onClick(View view) {
        this.activity.shareLink(this.shareUrl,this.shareTitle,this.shareContent,0);
    }
}
