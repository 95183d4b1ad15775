package com.tms.tmsAndroid.ui.course;

import android.view.View;

/**
 * Reply menu action. It closes the menu and opens the reply box for the selected comment.
 */
class ReplyClickListener implements View.OnClickListener {

    final DianboCommentFragment fragment;

    ReplyClickListener(DianboCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 关闭弹出框
        fragment.menuDialog.dismiss();
        // 提示回复对象
        fragment.showToast("开始回复【" + fragment.selectedComment.getCommentUserName() + "】的发言");
        // 打开提问框
        fragment.showQuestion();
    }
}
