/*
 * Fills one ordinary comment row in a list. The constructor looks up the row's child views once
 * and keeps them in fields. bindCommentItem is called for each item shown and copies a
 * CourseCommentItemVo into those views. A holder can be reused for another item, so each bind sets
 * the visibility of the question tag, quote line and time view. The avatar is loaded through Glide
 * with a default user image.
 */
package com.tms.tmsAndroid.data.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseCommentItemVo;
import com.tms.tmsAndroid.ui.common.MyEnum.MsgTypeEnum;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class CourseCommentNormalHolder extends AbstartViewHolder {
    private Context context;
    private TextView  userNameText;
    private TextView commentText;
    private ImageView userIcon;
    private TextView questionText;
    private TextView timeText;
    private ImageView questionTag;
    /**
     * Child views are found by id only once here; if the view is not the normal comment layout,
     * these lookups return null and binding fails.
     */
    public CourseCommentNormalHolder(View view) {
        super(view);
        this.context = view.getContext();
        userNameText=view.findViewById(R.id.commentUserName);
        commentText=view.findViewById(R.id.commentUserText);
        timeText=view.findViewById(R.id.timeText);
        questionTag=view.findViewById(R.id.wenhaoTag);
        questionText=view.findViewById(R.id.questionText);
        userIcon=view.findViewById(R.id.userIcon);
    }

    @Override
    public void bindCommentItem(CourseCommentItemVo commentItemVo) {
        // The same default avatar is shown while loading, when loading fails and when the URL is
        // null, so the icon is never left empty.
        Glide.with(context).load(commentItemVo.getXueyuanHeadUrl())
                .placeholder(R.drawable.user_header)
                .error(R.drawable.user_header)
                .fallback(R.drawable.user_header)
                .into(userIcon);
        userNameText.setText(commentItemVo.getCommentUserName());
        commentText.setText(commentItemVo.getCommentUserText());
        // The enum constant's code is compared against the item's type, so a null message type
        // hides the tag instead of throwing.
        if(MsgTypeEnum.question.getCode().equals(commentItemVo.getMsgType())){
            questionTag.setVisibility(View.VISIBLE);
        }else{
            questionTag.setVisibility(View.GONE);
        }
        if(!StringUtils.isBlank(commentItemVo.getQuestionCont())){
            // The quote is "@", then the asker, two spaces and the question; asker A with text
            // Why? reads "@A  Why?".
            String quesText="@"+commentItemVo.getQuestionUser()+"  "+commentItemVo.getQuestionCont();
            questionText.setText(quesText);
            questionText.setVisibility(View.VISIBLE);
        }else{
            questionText.setVisibility(View.GONE);
        }
        timeText.setText(commentItemVo.getTimeText());
        // The time text is always written, but it is only visible when the item asks for it.
        if(commentItemVo.isShowTime()){
            timeText.setVisibility(View.VISIBLE);
        }else{
            timeText.setVisibility(View.GONE);
        }
    }


}
