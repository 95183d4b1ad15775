/*
 * Shows a mixed list of course items, choosing a holder type from each item's item type and
 * binding rows itself rather than through convert. Item count and types come from the items field,
 * not the base adapter's data, so items must be set before the list is shown. Each bound row gets
 * an ItemClickListener that reports its item to listener.
 */
package com.tms.tmsAndroid.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.holder.multypeCourse.CourseAbstartViewHolder;
import com.tms.tmsAndroid.data.holder.multypeCourse.DianboItemHolder;
import com.tms.tmsAndroid.data.holder.multypeCourse.ZhiboItemHolder;
import com.tms.tmsAndroid.data.model.BaseItemVo;

import java.util.List;

/**
 * 课程列表
 */

public class MulityCourseAdapter extends BaseQuickAdapter<BaseItemVo, BaseViewHolder> {

    /**
     * Backing list read by getItemCount, getItemViewType, onBindViewHolder and the click handler.
     * A null list fails on the first size call.
     */
    List<BaseItemVo> items;
    private LayoutInflater inflater;
    /**
     * Layout id 0 is passed to the base because layouts are inflated per view type in
     * onCreateViewHolder.
     */
    protected MulityCourseAdapter(){super(0);}
    /**
     * 点击回调
     */
    public interface OnItemClickListener2 {
        public void onItemClick(BaseItemVo itemVo);
    }

    // 定义点击监听器
    OnItemClickListener2 listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Empty because onBindViewHolder below binds rows without calling super, so this path is not
     * used for binding.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseItemVo baseItemVo) {

    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        ((CourseAbstartViewHolder) holder).bindItem(items.get(position));
        // A new listener is made on each bind, so a click reports the position this row was last
        // bound at.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = null;
        inflater = LayoutInflater.from(viewGroup.getContext());

        // Type 0 gets ZhiboItemHolder and type 1 gets DianboItemHolder. Any other type returns
        // null.
        switch (viewType) {
            case 0:
                final View courseView = inflater.inflate(R.layout.my_view_course_item, viewGroup, false);
                baseViewHolder = new ZhiboItemHolder(courseView);
                break;

            case 1:
                View courseReview = inflater.inflate(R.layout.my_view_dianbo_item, viewGroup, false);
                baseViewHolder = new DianboItemHolder(courseReview);
                break;
        }

        return baseViewHolder;

    }


}
