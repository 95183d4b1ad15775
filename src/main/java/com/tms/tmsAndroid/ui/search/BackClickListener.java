package com.tms.tmsAndroid.ui.search;

import android.view.View;

import cn.leo.click.SingleClick;

/**
 * Routes the custom bar's back button to the normal back handling.
 */
class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;
    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
