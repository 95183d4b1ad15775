/*
 * Fills a mixed list of course rows, on-demand rows, paid series rows and section headers and
 * footers. The constructor starts the adapter with an empty list, registers a layout per item type
 * and routes clicks on the "more" view to the child click listener. convert picks a binder by item
 * type. Each binder casts the row object to the view type it expects and binds an image with
 * Glide, plus text fields and a tag shown or hidden. Course big-cover rows use formatCountdown
 * only to detect the live case, while course list rows show its full output.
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
import com.tms.tmsAndroid.ui.common.MyView.RoundCornerImageView;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Unlike in MultCourseItemAdapter, each MyItem already holds a typed object, so binders cast it
 * directly instead of parsing JSON.
 */
public class NewMultCourseItemAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {
    /**
     * Context given to Glide.with in every image-loading binder.
     */
    private Context context;

    /**
     * Needs the row object to be a KcxlPayItemVo. Only the picture from getPicture is bound; no
     * text is set for this type.
     */
    private void bindKcxlPayItem(BaseViewHolder holder, MyItem item) {
        KcxlPayItemVo vo = (KcxlPayItemVo) item.getObject();
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getPicture())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);
    }

    private void bindDianboBigCover(BaseViewHolder holder, MyItem item) {
        DianboItemVo vo = (DianboItemVo) item.getObject();
        // Big covers use RoundCornerImageView and the wide no_pic_long placeholder for loading,
        // failure and a null URL.
        RoundCornerImageView imageView = holder.getView(R.id.videoPic);

        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic_long)
                .error(R.drawable.no_pic_long)
                .fallback(R.drawable.no_pic_long)
                .into(imageView);

        // A null gkjd becomes an empty string, so string concatenation does not append the text
        // "null" after the user count.
        String gkjd = vo.getGkjd() == null ? "" : vo.getGkjd();
        holder.setText(R.id.userCount, vo.getUserCount() + gkjd);

        //课程标签
        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }

    }

    private void bindDianboItem(BaseViewHolder holder, MyItem item) {
        DianboItemVo vo = (DianboItemVo) item.getObject();
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        holder.setText(R.id.title, vo.getTitle());
        holder.setText(R.id.userCount, vo.getUserCount());
        holder.setText(R.id.teacherName, "主讲人："+vo.getTeacherName());

        holder.setText(R.id.videoLength, vo.getVideoLength());

        if (!StringUtils.isBlank(vo.getTag())) {
            holder.setText(R.id.courseTag, vo.getTag());
            holder.setVisible(R.id.courseTag, true);
        } else {
            holder.setGone(R.id.courseTag, true);
        }
    }
    /**
     * Used for both header types 100 and 103. The "more" view is shown only when getHrefVal() is
     * non-null; a null value hides it on a reused row too.
     */
    private void bindHeader(BaseViewHolder holder,MyItem item) {
        MyHeader header = (MyHeader) item.getObject();
        holder.setText(R.id.header,header.getTitle());

        if (header.getHrefVal()!=null) {
            holder.setVisible(R.id.more,true);
        } else {
            holder.setGone(R.id.more,true);
        }
    }
    /*
    * 课程大封面
    * */
    private void bindCourseBigCover(BaseViewHolder holder, MyItem item) {
        CourseItemVo vo = (CourseItemVo) item.getObject();
        RoundCornerImageView imageView = holder.getView(R.id.videoPic);

        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic_long)
                .error(R.drawable.no_pic_long)
                .fallback(R.drawable.no_pic_long)
                .into(imageView);

        //直播时间
        holder.setText(R.id.zhiboTimeDesc, vo.getZhiboTimeDesc());
        //再根据时间显示 直播倒计时
        String stringTime = formatCountdown(vo.getKssjSecond()-vo.getServerSecondTime());
        // Only when the course is live does zhiboTimeDesc get overwritten with the live string.
        // Otherwise the time description set above stays and the countdown string is dropped. For
        // example, a gap of -5 seconds shows "正在直播", while a gap of 3600 keeps getZhiboTimeDesc().
        if ("正在直播".equals(stringTime)) {
            holder.setText(R.id.zhiboTimeDesc,stringTime);
        }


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
        // Same fields as MultCourseItemAdapter's course row, but the object is cast straight to
        // CourseItemVo.
        CourseItemVo vo = (CourseItemVo) item.getObject();
        ImageView imageView = holder.getView(R.id.videoPic);
        Glide.with(context).load(vo.getShouyePic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(imageView);

        holder.setText(R.id.title, vo.getTitle());
        holder.setText(R.id.userCount, vo.getUserCount());
        holder.setText(R.id.zhiboTimeDesc, vo.getZhiboTimeDesc());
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

    /**
     * The empty ArrayList gives the adapter a list to add rows to later.
     */
    public NewMultCourseItemAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;

        addItemType(0, R.layout.my_view_course_item);
        addItemType(1, R.layout.my_view_dianbo_item);
        addItemType(2, R.layout.my_view_course_bigpic_item);
        addItemType(3, R.layout.my_view_dianbo_bigpic_item);

        // Types 100 and 103 are headers bound by bindHeader. The blank header 200 and the footers
        // 101 and 201 have no branch in convert, so they show their layouts as inflated.
        addItemType(100, R.layout.def_section_head);
        addItemType(103, R.layout.def_section_head_kcdl);
        addItemType(200, R.layout.def_section_header_blank);

        addItemType(101, R.layout.def_section_footer);
        addItemType(201, R.layout.def_section_footer_blank);

        addItemType(102, R.layout.my_view_kcxl_needpay_item);

        // Clicks on R.id.more in any row go to the adapter's child click listener; bindHeader
        // decides whether that view is visible.
        addChildClickViewIds(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyItem item) {
        // Types without a branch here, such as 101, 200 and 201, get no binding.
        if (item.getItemType() == 0) {

            bindCourseItem(holder,item);

        } else if (2 == item.getItemType()) {

            bindCourseBigCover(holder,item);

        } else if (1 == item.getItemType()) {

            bindDianboItem(holder,item);

        } else if (3 == item.getItemType()) {

            bindDianboBigCover(holder,item);

        } else if (100 == item.getItemType() || 103 == item.getItemType()) {

            bindHeader(holder,item);

        } else if (102 == item.getItemType()) {

            bindKcxlPayItem(holder,item);
        }

    }

    /**
     * Same rules as MultCourseItemAdapter.formatCountdown. For example, 3725 seconds gives days 0,
     * hours 3725/3600 = 1, minutes 62 % 60 = 2, seconds 5, so the result is "还剩：0天1小时2分5秒".
     */
    public String formatCountdown(long leftSecondTime) {
        // The caller bindCourseBigCover compares the result with this exact string, so changing
        // the text here also changes that check.
        if (leftSecondTime <= 0) {
            return "正在直播";
        }

        long second = 1;
        long minute = 60;
        long hour = 3600;
        long day = 86400;

        long days = leftSecondTime / day;
        long hours = leftSecondTime / hour % 24;
        long minutes = leftSecondTime / minute % 60;
        long seconds = leftSecondTime / second % 60;

        return "还剩：" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }
}
