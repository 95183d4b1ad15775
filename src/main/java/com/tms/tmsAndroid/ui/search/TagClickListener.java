package com.tms.tmsAndroid.ui.search;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClick;

/**
 * Opens the search results for one tag, passing its id under "bqId".
 */
class TagClickListener implements View.OnClickListener {

    final TagListCallback listCallback;
    final String tagId;
    TagClickListener(TagListCallback callback,String id) {
        this.listCallback = callback;
        this.tagId = id;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("bqId",this.tagId);
        // The activity is reached through the callback that created this listener.
        this.listCallback.activity.openActivityWithBundle(SearchResultActivity.class,bundle);
    }
}
