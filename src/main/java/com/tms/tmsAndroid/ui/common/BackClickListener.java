package com.tms.tmsAndroid.ui.common;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
