package com.tms.tmsAndroid.ui.search;

import android.view.View;

import cn.leo.click.SingleClick;

/**
 * Runs the search when the bar's right-hand button is tapped.
 */
class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        this.activity.search();
    }
}
