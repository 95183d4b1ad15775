/*
 * Shows course slide thumbnails. A slide's picture appears only once the current page index has
 * moved past it; otherwise the slide shows a lock image.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CoursePPTVo;

public class CoursePptAdapter extends BaseQuickAdapter<CoursePPTVo, BaseViewHolder> {

    private Context context;
    public CoursePptAdapter(Context context) {
        super(R.layout.myview_course_ppt);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePPTVo item) {

        ImageView videoPic = helper.getView(R.id.pptImg);
        // Missing indexes count as 0, and a non-numeric string makes parseInt throw. Example: with
        // current index 3, slide 2 shows its picture but slide 3 stays locked.
        int currPageIndex = Integer.parseInt(item.getCurrIndex() == null ? "0" : item.getCurrIndex());
        int pageIndex = Integer.parseInt(item.getIndex() == null ? "0" : item.getIndex());
        if(currPageIndex > pageIndex) {
            Glide.with(context).load(item.getPicUrl()).placeholder(R.drawable.no_pic).error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(videoPic);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.lock)).placeholder(R.drawable.no_pic).error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(videoPic);
        }
    }
}
