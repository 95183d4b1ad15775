/*
 * Shows a mixed list of Zhibo, Dianbo and kcxl rows plus section headers, each type registered to
 * its own layout. convert maps type 0 to bindZhiboCourse, 1 to bindDianbo, 2 to bindZhibo, 3 to
 * bindDianboBigPic, 100 to bindHeader and 102 to bindKcxl. Each binder casts the item's object to
 * the model it expects. Every binder except bindHeader loads a picture with Glide, using no_pic as
 * the fallback. The Zhibo binders take the difference between two second values and format it with
 * formatDuration.
 */
package com.tms.tmsAndroid.data.adapter.multyTypeItem;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.KcxlPayItemVo;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

/**
 * 适配器：直播、点播、课程系列、列表头
 */

public class KcdlKcxlAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {

    /**
     * Kept for the Glide.with calls in the binders.
     */
    private Context context;

    public KcdlKcxlAdapter(Context context) {
        this.context = context;
        // These type numbers must match what items return from getItemType and the checks in
        // convert. An item with any other type has no layout here.
        addItemType(0, R.layout.my_view_course_item);
        addItemType(1, R.layout.my_view_dianbo_item);
        addItemType(2, R.layout.my_view_course_bigpic_item);
        addItemType(3, R.layout.my_view_dianbo_bigpic_item);
        addItemType(100, R.layout.def_section_head);
        addItemType(102, R.layout.my_view_kcxl_needpay_item);
    }

    //课程系列
    private void bindKcxl(BaseViewHolder holder, MyItem item) {

        // Only the picture is bound for this type.
        KcxlPayItemVo itemObj = (KcxlPayItemVo) item.getObject();
        ImageView img = holder.getView(R.id.videoPic);
        Glide.with(context)
                .load(itemObj.getPicture())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(img);
    }

    //课程标签
    private void bindDianboBigPic(BaseViewHolder holder, MyItem item) {

        DianboItemVo itemObj = (DianboItemVo) item.getObject();
        ImageView img = holder.getView(R.id.videoPic);
        Glide.with(context)
                .load(itemObj.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(img);

        // The big-picture variant sets only the picture, user count and tag. Title, teacher and
        // length are not set.
        holder.setText(R.id.userCount, itemObj.getUserCount());

        // The tag is visible only when it is not blank, otherwise it is GONE and takes no space.
        // Both branches set visibility because holders are recycled.
        if (!StringUtils.isBlank(itemObj.getTag())) {
            holder.setText(R.id.courseTag, itemObj.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }

    }

    private void bindDianbo(BaseViewHolder holder, MyItem item) {

        DianboItemVo itemObj = (DianboItemVo) item.getObject();
        ImageView img = holder.getView(R.id.videoPic);
        Glide.with(context)
                .load(itemObj.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(img);

        holder.setText(R.id.title, itemObj.getTitle());
        holder.setText(R.id.userCount, itemObj.getUserCount());
        // The "" prefix turns a null teacher name into the text "null".
        holder.setText(R.id.teacherName, "" + itemObj.getTeacherName());
        holder.setText(R.id.videoLength, itemObj.getVideoLength());

        if (!StringUtils.isBlank(itemObj.getTag())) {

            holder.setText(R.id.courseTag, itemObj.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }

    }

    private void bindHeader(BaseViewHolder holder, MyItem item) {

        MyHeader headerItem = (MyHeader) item.getObject();
        holder.setText(R.id.header, headerItem.getTitle());

        // The more link shows whenever an href value exists, even an empty one.
        if (headerItem.getHrefVal() != null) {
            holder.setVisible(R.id.more, true);
        } else {
            holder.setGone(R.id.more, true);
        }

    }

    private void bindZhiboCourse(BaseViewHolder holder, MyItem item) {

        CourseItemVo itemObj = (CourseItemVo) item.getObject();

        ImageView img = holder.getView(R.id.videoPic);
        Glide.with(context)
                .load(itemObj.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(img);

        holder.setText(R.id.title, itemObj.getTitle());
        holder.setText(R.id.userCount, itemObj.getUserCount());
        holder.setText(R.id.zhiboTimeDesc, itemObj.getZhiboTimeDesc());
        holder.setText(R.id.teacherName, "" + itemObj.getTeacherName());

        // A difference of zero or less gives an empty countdown from formatDuration.
        final long downtime = itemObj.getKssjSecond() - itemObj.getServerSecondTime();
        holder.setText(R.id.downTime, formatDuration(downtime));

        if (!StringUtils.isBlank(itemObj.getTag())) {
            holder.setText(R.id.courseTag, itemObj.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }
    }

    private void bindZhibo(BaseViewHolder holder, MyItem item) {

        CourseItemVo itemObj = (CourseItemVo) item.getObject();
        ImageView img = holder.getView(R.id.videoPic);
        Glide.with(context)
                .load(itemObj.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(img);

        //倒计时
        holder.setText(R.id.zhiboTimeDesc, itemObj.getZhiboTimeDesc());
        // Computed the same way as in bindZhiboCourse.
        String downTimeDesc = formatDuration(itemObj.getKssjSecond() - itemObj.getServerSecondTime());

        // The time description is overwritten only when the countdown is empty, that is, when the
        // difference is zero or less. In that case the description is left blank.
        if ("".equals(downTimeDesc)) {
            holder.setText(R.id.zhiboTimeDesc, downTimeDesc);
        }

        if (!StringUtils.isBlank(itemObj.getTag())) {
            holder.setText(R.id.courseTag, itemObj.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyItem homeItem) {

        // Items of any type not listed here are left unbound.
        if (homeItem.getItemType() == 0) {
            bindZhiboCourse(baseViewHolder, homeItem);
        } else if (2 == homeItem.getItemType()) {
            bindZhibo(baseViewHolder, homeItem);
        } else if (1 == homeItem.getItemType()) {
            bindDianbo(baseViewHolder, homeItem);
        } else if (3 == homeItem.getItemType()) {
            bindDianboBigPic(baseViewHolder, homeItem);
        } else if (100 == homeItem.getItemType()) {
            bindHeader(baseViewHolder, homeItem);
        } else if (102 == homeItem.getItemType()) {
            bindKcxl(baseViewHolder, homeItem);
        }
    }

    /**
     * Splits a second count into days, hours, minutes and seconds and joins the four numbers with
     * no separators. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, returned as
     * "1111", and 3605 gives "0105". Zero or negative input returns "".
     */
    public String formatDuration(long duration) {

        if (duration <= 0) {
            return "";
        }

        // Unit sizes in seconds. Each division takes the whole units and the remainder carries on
        // to the next smaller unit.
        long day = 60 * 60 * 24;
        long hour = 60 * 60;
        long minute = 60;

        long days = duration / day;
        duration = duration % day;

        long hours = duration / hour;
        duration = duration % hour;

        long minutes = duration / minute;
        long seconds = duration % minute;

        return days + "" + hours + "" + minutes + "" + seconds + "";

    }

}
