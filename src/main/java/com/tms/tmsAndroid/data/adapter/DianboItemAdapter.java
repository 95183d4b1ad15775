/*
 * Binds on-demand video cards with a cover image, title, user count, video length, teacher name
 * and an optional tag. The cover falls back to no_pic while loading, on error and for a null URL.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class DianboItemAdapter extends BaseQuickAdapter<DianboItemVo, BaseViewHolder> {
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, DianboItemVo item) {

        ImageView videoPic = helper.getView(R.id.videoPic);
        Glide.with(context).load(item.getVideoPic()).placeholder(R.drawable.no_pic).error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(videoPic);
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.userCount,item.getUserCount());
        helper.setText(R.id.videoLength,item.getVideoLength());
        helper.setText(R.id.teacherName,item.getTeacherName()+"");
        // Both branches set visibility, so recycled rows do not keep the previous tag state.
        if(!StringUtils.isBlank(item.getTag())){
            helper.setText(R.id.courseTag,item.getTag());
            helper.setVisible(R.id.courseTag,true);
        }else{
            helper.setGone(R.id.courseTag,true);
        }
    }

    /**
     * Protected constructor, so only this package or subclasses can create it.
     */
    protected DianboItemAdapter(Context context) {
        super(R.layout.my_view_dianbo_item);
        this.context = context;
    }
}
