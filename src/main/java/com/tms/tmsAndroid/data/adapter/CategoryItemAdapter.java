/*
 * Binds report categories into my_view_category_item rows, writing each category's name into the
 * categoryName text view; the Context argument is not kept.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.ReportCategory;

public class CategoryItemAdapter extends BaseQuickAdapter<ReportCategory, BaseViewHolder> {

    public CategoryItemAdapter(Context context) {
        super(R.layout.my_view_category_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCategory item) {
        helper.setText(R.id.categoryName, item.getCategoryName());
    }
}
