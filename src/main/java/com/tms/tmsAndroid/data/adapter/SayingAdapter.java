/*
 * Shows each ClassicSaying's content in one text view of a single layout, after passing it through
 * TextFormatter.format.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.ClassicSaying;
import com.tms.tmsAndroid.ui.common.util.TextFormatter;

/**
 * 经典语句
 */

public class SayingAdapter extends BaseQuickAdapter<ClassicSaying, BaseViewHolder> {

    /**
     * The context argument is unused. Only the layout id is given to the base adapter.
     */
    public SayingAdapter(Context context) {
        super(R.layout.my_view_saying_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassicSaying item) {

        helper.setText(R.id.clasicSayingText, TextFormatter.format(item.getContent()));

    }
}
