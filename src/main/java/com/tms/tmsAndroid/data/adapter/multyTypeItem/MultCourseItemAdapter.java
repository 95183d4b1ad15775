/*
 * Binds four kinds of course and on-demand video rows from MyItem objects that hold raw fastjson
 * data. The constructor maps item types 0 to 3 to layouts, and convert sends each row to the
 * binder for its type. Each binder re-parses the row's JSON into CourseItemVo or DianboItemVo,
 * loads the cover with Glide and fills text fields. It then shows or hides the tag view. Course
 * rows also show a countdown string built by formatCountdown from two second-based timestamps on
 * the view object.
 */
package com.tms.tmsAndroid.data.adapter.multyTypeItem;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

/**
 * Binds MyItem rows by item type; each row's object arrives as a fastjson JSONObject and is
 * converted to a view object per type.
 */
public class MultCourseItemAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {
    /**
     * Context handed to Glide.with in every binder, so image loads are scoped to it.
     */
    private Context context;

    /**
     * Each item type registered here picks both the inflated layout and the convert branch: 0 and
     * 2 are course rows (list and big cover), 1 and 3 are on-demand rows (list and big cover).
     */
    public MultCourseItemAdapter(Context context) {
        this.context = context;
        addItemType(0, R.layout.my_view_course_item);
        addItemType(1, R.layout.my_view_dianbo_item);
        addItemType(2, R.layout.my_view_course_bigpic_item);
        addItemType(3, R.layout.my_view_dianbo_bigpic_item);
    }

    private void bindDianboBigPic(BaseViewHolder holder, MyItem item) {
        // The cast needs the row object to be a fastjson JSONObject, or a ClassCastException is
        // thrown. Writing it out as a string and parsing it back maps its keys onto DianboItemVo
        // fields by name.
        String jsonString = ((JSONObject)item.getObject()).toJSONString();
        DianboItemVo vo = JSON.parseObject(jsonString, DianboItemVo.class);
        ImageView imageView = holder.getView(R.id.videoPic);
        // Glide shows no_pic while loading, when loading fails, and when the URL is null.
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        // The big-cover on-demand row binds only the picture, the user count and the tag; it sets
        // no title or teacher text.
        holder.setText(R.id.userCount, vo.getUserCount());

        // The tag view is made visible only when the tag is non-blank; a blank tag hides it
        // again on a reused row.
        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }
    }

    private void bindDianboItem(BaseViewHolder holder, MyItem item) {
        String jsonString = ((JSONObject)item.getObject()).toJSONString();
        DianboItemVo vo = JSON.parseObject(jsonString, DianboItemVo.class);
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        holder.setText(R.id.title, vo.getTitle());
        holder.setText(R.id.userCount, vo.getUserCount());
        holder.setText(R.id.teacherName, "主讲人："+vo.getTeacherName());

        // Unlike the course list row, the on-demand row shows a video length and no countdown.
        holder.setText(R.id.videoLength, vo.getVideoLength());

        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }
    }

    /*
    * 课程大封面
    * */
    private void bindCourseBigPic(BaseViewHolder holder, MyItem item) {
        // Same JSON round trip as the on-demand binders, but into CourseItemVo.
        String jsonString = ((JSONObject)item.getObject()).toJSONString();
        CourseItemVo vo = JSON.parseObject(jsonString, CourseItemVo.class);
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        //直播时间
        holder.setText(R.id.zhiboTimeDesc, vo.getZhiboTimeDesc());

        //课程标签
        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }
    }

    /*
     * 课程列表单项element
     * */
    private void bindCourseItem(BaseViewHolder holder, MyItem item) {
        // The course list row binds more fields than the big cover: title, user count, time text,
        // teacher and a countdown.
        String jsonString = ((JSONObject)item.getObject()).toJSONString();
        CourseItemVo vo = JSON.parseObject(jsonString, CourseItemVo.class);
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        holder.setText(R.id.title, vo.getTitle());
        holder.setText(R.id.userCount, vo.getUserCount());
        holder.setText(R.id.zhiboTimeDesc, vo.getZhiboTimeDesc());
        // The countdown below is formatCountdown of getKssjSecond() minus getServerSecondTime(),
        // so both must be in seconds; a zero or negative gap gives the fixed "正在直播" text instead.
        holder.setText(R.id.teacherName, "主讲人："+vo.getTeacherName());
        //再根据时间显示 直播倒计时
        holder.setText(R.id.downTime,formatCountdown(vo.getKssjSecond()-vo.getServerSecondTime()));

        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, MyItem item) {
        // Item types other than 0 to 3 match no branch and bind nothing.
        if (item.getItemType() == 0) {

            bindCourseItem(holder,item);

        } else if (2 == item.getItemType()) {

            bindCourseBigPic(holder,item);

        } else if (1 == item.getItemType()) {

            bindDianboItem(holder,item);

        } else if (3 == item.getItemType()) {

            bindDianboBigPic(holder,item);
        }
    }

    /**
     * Builds the text from a whole-second count. Days are not wrapped; hours, minutes and seconds
     * are taken modulo 24, 60 and 60.
     */
    public String formatCountdown(long leftSecondTime) {
        // Zero and negative counts both return the fixed "正在直播" string, so the result is never a
        // negative countdown.
        if (leftSecondTime <= 0) {
            return "正在直播";
        }

        long second = 1;
        long minute = 60;
        long hour = 3600;
        long day = 86400;

        // Worked example: 90061 seconds gives days 90061/86400 = 1, hours 90061/3600 = 25, 25 % 24
        // = 1, minutes 1501 % 60 = 1, seconds 90061 % 60 = 1, so the result is "还剩：1天1小时1分1秒".
        long days = leftSecondTime / day;
        long hours = leftSecondTime / hour % 24;
        long minutes = leftSecondTime / minute % 60;
        long seconds = leftSecondTime / second % 60;

        // Every unit is always printed, even when it is zero.
        return "还剩：" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }
}
