/*
 * Abstract base for comment-row holders: each subclass finds its views once, then fills them from
 * one comment item per bind.
 */
package com.tms.tmsAndroid.data.holder;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.data.model.CourseCommentItemVo;

public abstract class AbstartViewHolder extends BaseViewHolder {

    public AbstartViewHolder(View view) {
        super(view);
    }
    public abstract void bindCommentItem(CourseCommentItemVo courseCommentItemVo);
}
