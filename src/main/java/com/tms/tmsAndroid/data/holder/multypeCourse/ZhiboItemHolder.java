/*
 * Fills a course-list row for items carried as CourseItemVo, adding a start-time description and a
 * countdown. bindItem narrows the item, loads the cover and writes the text fields. It then turns
 * the gap between the item's start second and its server second into countdown text through
 * formatCountdown. The countdown is computed once per bind, so it does not update on its own
 * afterwards.
 */
package com.tms.tmsAndroid.data.holder.multypeCourse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.BaseItemVo;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class ZhiboItemHolder extends CourseAbstartViewHolder {
    private Context context;
    private ImageView videoPic;
    private TextView title;
    private TextView userCount;
    private TextView zhiboTimeDesc;
    private TextView teacherName;
    private TextView downTime;
    private TextView courseTag;

    public ZhiboItemHolder(View view) {
        super(view);
        this.context = view.getContext();
        videoPic=view.findViewById(R.id.videoPic);
        title=view.findViewById(R.id.title);
        userCount=view.findViewById(R.id.userCount);
        zhiboTimeDesc=view.findViewById(R.id.zhiboTimeDesc);
        teacherName=view.findViewById(R.id.teacherName);
        downTime=view.findViewById(R.id.downTime);
        courseTag=view.findViewById(R.id.courseTag);
    }
    @Override
    public void bindItem(BaseItemVo courseItemVo) {
        // This cast throws ClassCastException unless the item is a CourseItemVo.
        CourseItemVo itemVo=(CourseItemVo)courseItemVo;
        Glide.with(context).load(itemVo.getVideoPic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(videoPic);
        title.setText(itemVo.getTitle());
        userCount.setText(itemVo.getUserCount());
        zhiboTimeDesc.setText(itemVo.getZhiboTimeDesc());
        teacherName.setText("主讲人："+itemVo.getTeacherName());
        // Both values come from the item, not from the device clock; a positive gap means the
        // start is still ahead.
        long between=itemVo.getKssjSecond()-itemVo.getServerSecondTime();
        downTime.setText(formatCountdown(between));
        if(!StringUtils.isBlank(itemVo.getTag())){
            courseTag.setText(itemVo.getTag());
            courseTag.setVisibility(View.VISIBLE);
        }else{
            courseTag.setVisibility(View.GONE);
        }
    }

    /**
     * Splits a gap in seconds into days, hours, minutes and seconds. For example, 90061 gives 1
     * day, 1 hour (25 total hours mod 24), 1 minute (1501 mod 60) and 1 second (90061 mod 60).
     */
    public String formatCountdown(long between){
        // A gap of zero or less means the start has been reached, so a fixed live-status label is
        // returned instead of a countdown.
        if(between<=0){
            return "正在直播";
        }
        long day = between / (24 * 60 * 60);
        long hour = (between / (60 * 60) % 24);
        long minute = (between / 60 % 60);
        long second = (between / 1 % 60);
        return "还剩："+day+"天"+hour+"小时"+minute+"分"+second+"秒";
    }
}
