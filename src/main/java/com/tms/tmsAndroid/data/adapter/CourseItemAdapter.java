/*
 * Binds live-course cards. Each card shows a cover image loaded through Glide, its text fields, an
 * optional tag and a countdown to the start. convert gets the remaining seconds by subtracting the
 * item's server time from its start second, then formats them with formatCountdown.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class CourseItemAdapter extends BaseQuickAdapter<CourseItemVo, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, CourseItemVo item) {

        ImageView videoPic = helper.getView(R.id.videoPic);
        // no_pic stands in while loading, on failure and when the URL is null.
        Glide.with(context).load(item.getVideoPic()).placeholder(R.drawable.no_pic).error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(videoPic);
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.userCount,item.getUserCount());
        helper.setText(R.id.zhiboTimeDesc,item.getZhiboTimeDesc());
        helper.setText(R.id.teacherName,item.getTeacherName()+"");
        // Uses the server time carried by the item rather than the device clock; a start time
        // already reached gives zero or less and so an empty label.
        String downTimeStr = formatCountdown(item.getKssjSecond() - item.getServerSecondTime());
        helper.setText(R.id.downTime,downTimeStr);
        // Both branches set visibility, so a recycled row never keeps the previous item's tag
        // state.
        if(!StringUtils.isBlank(item.getTag())){
            helper.setText(R.id.courseTag,item.getTag());
            helper.setVisible(R.id.courseTag,true);
        }else{
            helper.setGone(R.id.courseTag,true);
        }
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds, each taken modulo the next larger
     * unit, and appends them in that order. Example: 90061 gives 1 day, 25 % 24 = 1 hour, 1501 %
     * 60 = 1 minute and 1 second.
     */
    public String formatCountdown(long second){
        String downTimeStr ="";
        if(second<=0){
            return "";
        }
        long day = second / (60 * 60 * 24);
        long hour =second / (60*60) % 24;
        long minute =second/60 % 60;
        long s =second /1 % 60;

        downTimeStr  = downTimeStr + day +"";
        downTimeStr  = downTimeStr + hour +"";
        downTimeStr  = downTimeStr + minute +"";
        downTimeStr  = downTimeStr + s +"";

        return downTimeStr;

    }

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected CourseItemAdapter(Context context) {
        super(R.layout.my_view_course_item);
        this.context = context;
    }

}
