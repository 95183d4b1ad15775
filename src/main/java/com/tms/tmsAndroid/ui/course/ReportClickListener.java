package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;

/**
 * Report menu action. It closes the menu and opens ReportActivity with the dianbo type as bizType
 * and the selected comment id as bizId.
 */
class ReportClickListener implements View.OnClickListener {

    final DianboCommentFragment fragment;

    ReportClickListener(DianboCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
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
}
