/*
 * Binds lesson rows with their title, status and length. The lesson being played gets an active
 * background, and a progress bar widens as playback advances.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.LessonVo;
import com.tms.tmsAndroid.ui.common.CommonConstants;
import com.tms.tmsAndroid.ui.common.util.DensityUtils;

public class LessonItemAdapter extends BaseQuickAdapter<LessonVo, BaseViewHolder> {

    public LessonItemAdapter(Context context) {
        super(R.layout.my_view_lesson_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonVo item) {

        helper.setText(R.id.lessonTitle,item.getTitle());
        helper.setText(R.id.lessonStatus,item.getLessonStatus());
        helper.setText(R.id.lessonSfst, ("" + CommonConstants.ONE).equals(item.getSfst()) ? "" : "");
        helper.setText(R.id.videoLength,item.getVideoLength());

        // Highlights the row whose id matches the item's currPlayId. Every other row gets the
        // plain shape, so recycled rows are reset.
        if(item.getId().equals(item.getCurrPlayId())){
            helper.setBackgroundResource(R.id.lessonItemLayout, R.drawable.course_lesson_shape_active);
        }else {
            helper.setBackgroundResource(R.id.lessonItemLayout, R.drawable.course_lesson_shape);
        }

        View bgView = helper.getView(R.id.bgView);

        helper.getView(R.id.lessonItemLayout).getWidth();
        // Skips the bar when position or duration is missing or the duration is 0, which avoids
        // dividing by zero.
        if(item.getCurrPosition()!=null && item.getDuration()!=null && item.getDuration().intValue()!=0) {
            float bfb = item.getCurrPosition().floatValue() / item.getDuration().floatValue();
            Log.d("LessonItemAdapter", ""+item.getCurrPosition()+""+ item.getDuration() +""+bfb);
            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
            // Scales a 135 dp maximum by the played fraction. Example: position 30 of duration 120
            // gives 0.25, so the bar is a quarter of 135 dp in pixels.
            layoutParams.width = (int)(bfb * DensityUtils.dpToPx(135.0F));
            bgView.setLayoutParams(layoutParams);
        }
    }

}
