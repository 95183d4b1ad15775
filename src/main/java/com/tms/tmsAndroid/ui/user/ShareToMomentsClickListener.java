package com.tms.tmsAndroid.ui.user;

import android.view.View;

import cn.leo.click.SingleClick;

import org.aspectj.lang.JoinPoint;

class ShareToMomentsClickListener implements View.OnClickListener {
    // UserCertActivity的引用
    final UserCertActivity activity;

    // 分享图片的路径
    final String picUrl;

    ShareToMomentsClickListener(UserCertActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        activity.shareImage(picUrl, 1);
    }

    static final void shareToMoments(ShareToMomentsClickListener listener, View v, JoinPoint joinPoint) {
        listener.onClick(v);
    }
}
