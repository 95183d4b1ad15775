/*
 * Fills a presenter's comment row in the same way as the ordinary comment holder. Views are found
 * once in the constructor, and bindCommentItem copies an item's avatar, name, text, quoted
 * question and time into them. Unlike the ordinary row, it has no question tag, and it writes the
 * time text only when the time is to be shown.
 */
package com.tms.tmsAndroid.data.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseCommentItemVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

public class CourseCommentPresenterHolder extends AbstartViewHolder {
    private Context context;
    private TextView presenterName;
    private TextView questionText;
    private TextView commentText;
    private TextView timeText;
    private ImageView userIcon;
    public CourseCommentPresenterHolder(View view) {
        super(view);
        this.context = view.getContext();
        presenterName=view.findViewById(R.id.presenter);
        commentText=view.findViewById(R.id.commentUserText);
        questionText=view.findViewById(R.id.questionText);
        timeText=view.findViewById(R.id.timeText);
        userIcon=view.findViewById(R.id.userIcon);
    }

    @Override
    public void bindCommentItem(CourseCommentItemVo commentItemVo) {
        commentItemVo.getXueyuanHeadUrl();
        // The default avatar is shown while loading, on failure and for a null URL.
        Glide.with(context).load(commentItemVo.getXueyuanHeadUrl())
                .placeholder(R.drawable.user_header)
                .error(R.drawable.user_header)
                .fallback(R.drawable.user_header)
                .into(userIcon);
        presenterName.setText(commentItemVo.getCommentUserName());
        commentText.setText(commentItemVo.getCommentUserText());
        // Blank question content hides the quote line; otherwise the line shows "@", the asker,
        // two spaces, then the question.
        if(!StringUtils.isBlank(commentItemVo.getQuestionCont())){
            String quesText="@"+commentItemVo.getQuestionUser()+"  "+commentItemVo.getQuestionCont();
            questionText.setText(quesText);
            questionText.setVisibility(View.VISIBLE);
        }else{
            questionText.setVisibility(View.GONE);
        }
        // When the time is hidden, the view keeps the text from an earlier bind, but that text is
        // not visible.
        if(commentItemVo.isShowTime()){
            timeText.setText(commentItemVo.getTimeText());
            timeText.setVisibility(View.VISIBLE);
        }else{
            timeText.setVisibility(View.GONE);
        }
    }

}
