/*
 * Fills a course-list row for items carried as DianboItemVo: cover image, title, user count,
 * presenter name, video length and an optional tag. The constructor caches the views. bindItem
 * narrows the generic BaseItemVo and writes each field into them.
 */
package com.tms.tmsAndroid.data.holder.multypeCourse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.BaseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class DianboItemHolder extends CourseAbstartViewHolder{
    private Context context;
    private ImageView videoPic;
    private TextView title;
    private TextView userCount;
    private TextView teacherName;
    private TextView videoLength;
    private TextView courseTag;

    public DianboItemHolder(View view) {
        super(view);
        this.context = view.getContext();
        videoPic=view.findViewById(R.id.videoPic);
        title=view.findViewById(R.id.title);
        userCount=view.findViewById(R.id.userCount);
        teacherName=view.findViewById(R.id.teacherName);
        videoLength=view.findViewById(R.id.videoLength);
        courseTag=view.findViewById(R.id.courseTag);
    }
    @Override
    public void bindItem(BaseItemVo courseItemVo) {
        // This cast throws ClassCastException for any BaseItemVo that is not a DianboItemVo, so
        // only that type may be routed here.
        DianboItemVo itemVo=(DianboItemVo)courseItemVo;
        // The no_pic drawable covers loading, failure and a null picture URL.
        Glide.with(context).load(itemVo.getVideoPic())
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .fallback(R.drawable.no_pic)
                .into(videoPic);
        title.setText(itemVo.getTitle());
        userCount.setText(itemVo.getUserCount());
        // A fixed label is put before the teacher name; a null name shows as the text null after
        // the label.
        teacherName.setText("主讲人："+itemVo.getTeacherName());
        videoLength.setText(itemVo.getVideoLength());
        // A blank tag hides the badge, so a reused row does not show the previous item's tag.
        if(!StringUtils.isBlank(itemVo.getTag())){
            courseTag.setText(itemVo.getTag());
            courseTag.setVisibility(View.VISIBLE);
        }else{
            courseTag.setVisibility(View.GONE);
        }
    }
}
