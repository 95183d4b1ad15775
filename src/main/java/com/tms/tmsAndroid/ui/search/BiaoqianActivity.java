/*
 * Tag-list screen. onCreate sets the title bar, inflates the layout, finds the wrapping tag
 * container and then requests the tag list. Its TagListCallback adds one clickable view per tag.
 */
package com.tms.tmsAndroid.ui.search;

import android.os.Bundle;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class BiaoqianActivity extends BaseActivity {

    AutoWrapLineLayout tagLayout;

    public void loadTags() {
        Map<String,Object> param = new HashMap<>();
        this.requestData("/course/getBiaoqianList", param, new TagListCallback(this),false);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTitleBar("标签",true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biaoqian);

        // tagLayout must be assigned before loadTags, because the callback adds its views into it.
        tagLayout = findViewById(R.id.auto_wrap_line_layout);
        loadTags();
    }


}
