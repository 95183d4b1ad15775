/*
 * Handles the course list response for CourseFreeListActivity. It rebuilds the tag row from bqList
 * and turns freeCourseList entries into adapter items. It then replaces or appends to the list
 * depending on the page number. It writes the activity's tagLayout, items, adapter and pageNo
 * fields directly, and finishes by restarting the refresh timer.
 */
package com.tms.tmsAndroid.ui.course;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import java.util.ArrayList;

class CourseListCallback extends JsonResponseCallback {
    /**
     * The activity whose fields this callback changes; TagClickListener also reaches the activity
     * through this field.
     */
    final CourseFreeListActivity courseActivity;
    CourseListCallback(CourseFreeListActivity courseActivity){
        this.courseActivity = courseActivity;
    }

    @Override
    public void onResponse(JSONObject json, String info) {
        // Tags are cleared and rebuilt on every response, including appended pages. A missing
        // bqList leaves the row empty.
        courseActivity.tagLayout.removeAllViews();
        JSONArray bqList = json.getJSONArray("bqList");
        if(bqList!=null) {
            for (int i=0;i<bqList.size();i++) {
                JSONObject bqListObject = bqList.getJSONObject(i);
                String id= bqListObject.getString("id");
                String name= bqListObject.getString("name");
                View view = View.inflate(courseActivity, R.layout.myview_biaoqian_little, null);
                TextView tv_bq_name = view.findViewById(R.id.bqName);
                tv_bq_name.setText(name);
                view.setOnClickListener(new TagClickListener(this,name,id));
                courseActivity.tagLayout.addView(view);
            }
        }
        JSONArray courseList = json.getJSONArray("freeCourseList");
        courseActivity.items = new ArrayList<MyItem>();
        // Only course and Dianbo item types are kept, and other entries are skipped. Each kept
        // entry is parsed again from its own JSON into the matching model class.
        for (int i = 0; i < courseList.size(); i++) {
            JSONObject json_course = courseList.getJSONObject(i);
            int itemType = json_course.getInteger("itemType");
            if (ItemTypeUtil.isCourseType(itemType)) {
                CourseItemVo course = JSON.parseObject(json_course.toJSONString(), CourseItemVo.class);
                courseActivity.items.add(new MyItem(course.getItemType(), course));
            } else if (ItemTypeUtil.isDianboType(itemType)) {
                DianboItemVo course = JSON.parseObject(json_course.toJSONString(), DianboItemVo.class);
                courseActivity.items.add(new MyItem(course.getItemType(), course));
            }
        }
        // Page 1 replaces the adapter data and later pages append. Example: the first load is page
        // 1 and leaves pageNo at 2; scrolling to the bottom then requests page 2, which is
        // appended and leaves pageNo at 3. The timer is not started if the activity was destroyed
        // while the request was in flight.
        if(1==courseActivity.pageNo) {
            courseActivity.adapter.setNewData(courseActivity.items);
        }else{
            courseActivity.adapter.addData(courseActivity.items);
        }
        //更新数据所在的行
        courseActivity.adapter.notifyDataSetChanged();
        //分页的页码自增1
        courseActivity.pageNo++;
        //启动课程计时刷新
        if(!courseActivity.isDestroyed()) courseActivity.startTimer();
    }
}
