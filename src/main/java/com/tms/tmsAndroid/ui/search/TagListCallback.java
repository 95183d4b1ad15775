/*
 * Handles the tag-list response for BiaoqianActivity. For each entry in "bqList" it inflates a tag
 * view, shows the name and attaches a TagClickListener carrying the tag id, then appends the view
 * to the activity's tagLayout.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

class TagListCallback extends JsonResponseCallback {
    final BiaoqianActivity activity;
    TagListCallback(BiaoqianActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject resultObj, String errMsg) {
        JSONArray tagList = resultObj.getJSONArray("bqList");
        // A missing "bqList" adds nothing. Views are only appended, so a second response would add
        // every tag a second time.
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                JSONObject tag = tagList.getJSONObject(i);
                String tagId = tag.getString("id");
                String tagName = tag.getString("name");
                // Inflated with no parent, and then added to tagLayout below.
                View view = View.inflate(activity,R.layout.myview_biaoqian,null);
                TextView tagNameTv = view.findViewById(R.id.bqName);
                tagNameTv.setText(tagName);

                view.setOnClickListener(new TagClickListener(this,tagId));

                activity.tagLayout.addView(view);
            }
        }
    }
}
