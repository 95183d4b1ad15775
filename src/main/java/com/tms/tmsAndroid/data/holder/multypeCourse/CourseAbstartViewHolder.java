/*
 * Abstract base for course-list row holders; each subtype casts the generic BaseItemVo to its own
 * item class when it binds.
 */
package com.tms.tmsAndroid.data.holder.multypeCourse;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.data.model.BaseItemVo;

public abstract class CourseAbstartViewHolder extends BaseViewHolder {

    public CourseAbstartViewHolder(View view) {
        super(view);
    }
    public abstract void bindItem(BaseItemVo itemVo);
}
