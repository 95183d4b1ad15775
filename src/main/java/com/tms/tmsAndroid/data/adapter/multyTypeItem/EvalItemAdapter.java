/*
 * Shows user reviews in a list of three item types keyed by ItemTypeEnum codes, with convert
 * choosing a binder from each item's type. An EvalVo item shows the name, a five-star bar built
 * from its score, the score text, the content and an avatar loaded with Glide. An EvalLv2Vo item
 * shows "name:content" on one line. The lv2 header type relies on its layout alone and gets no
 * data.
 */
package com.tms.tmsAndroid.data.adapter.multyTypeItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.EvalLv2Vo;
import com.tms.tmsAndroid.data.model.EvalVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.MyEnum.ItemTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户点评
 */

public class EvalItemAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {

    private List<MyItem> items = new ArrayList<MyItem>();
    LayoutInflater inflater;
    /**
     * Kept for the Glide.with call in bindEval.
     */
    private Context context;

    public EvalItemAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        addItemType(ItemTypeEnum.item_eval.getCode(), R.layout.my_view_eval_item);
        addItemType(ItemTypeEnum.item_eval_lv2.getCode(), R.layout.my_view_eval_lv2_item);
        addItemType(ItemTypeEnum.item_eval_lv2_header.getCode(), R.layout.my_view_eval_lv2_header_item);
    }


    private void bindEval(BaseViewHolder holder, MyItem item) {

        EvalVo evalVo = (EvalVo) item.getObject();
        holder.setText(R.id.userName, evalVo.getUsrName());
        // The score arrives as a string. A null or non-numeric value throws NumberFormatException
        // here and aborts the bind.
        int currScore = Integer.parseInt(evalVo.getScore());

        // Star n lights when the score is greater than n-1. For example, a score of 3 lights stars
        // 1 to 3 and sets stars 4 and 5 to the off colour. A score of 0 or less lights none, and
        // above 5 lights all five. Each branch sets a background, so a recycled holder never keeps
        // an earlier star state.
        if (0 < currScore) {
            holder.setBackgroundResource(R.id.score1, R.drawable.star_active);
        } else {
            holder.setBackgroundResource(R.id.score1, R.color.dianbo_star_off);
        }
        if (1 < currScore) {
            holder.setBackgroundResource(R.id.score2, R.drawable.star_active);
        } else {
            holder.setBackgroundResource(R.id.score2, R.color.dianbo_star_off);
        }
        if (2 < currScore) {
            holder.setBackgroundResource(R.id.score3, R.drawable.star_active);
        } else {
            holder.setBackgroundResource(R.id.score3, R.color.dianbo_star_off);
        }
        if (3 < currScore) {
            holder.setBackgroundResource(R.id.score4, R.drawable.star_active);
        } else {
            holder.setBackgroundResource(R.id.score4, R.color.dianbo_star_off);
        }
        if (4 < currScore) {
            holder.setBackgroundResource(R.id.score5, R.drawable.star_active);
        } else {
            holder.setBackgroundResource(R.id.score5, R.color.dianbo_star_off);
        }
        // The whole number gets ".0" appended, so a score of 4 shows as "4.0".
        holder.setText(R.id.currScoreText, currScore + ".0");
        holder.setText(R.id.evalCont, evalVo.getContent());

        final ImageView imgView = holder.getView(R.id.userIcon);
        // The same default picture is used while loading, on failure and when the URL is null.
        Glide.with(context)
                .load(evalVo.getUsrImg())
                .placeholder(R.drawable.user_header)
                .error(R.drawable.user_header)
                .fallback(R.drawable.user_header)
                .into(imgView);
    }

    private void bindEvalLv2(BaseViewHolder holder, MyItem item) {

        EvalLv2Vo evalVo = (EvalLv2Vo) item.getObject();
        // Joined into one line as "name:content". A null part shows as "null".
        holder.setText(R.id.evalCont, evalVo.getUsrName() + ":" + evalVo.getContent());

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyItem myItem) {

        // The header type matches here but binds nothing, so its row shows the layout as inflated.
        if (ItemTypeEnum.item_eval.getCode() == myItem.getItemType()) {
            bindEval(baseViewHolder, myItem);
        } else if (ItemTypeEnum.item_eval_lv2.getCode() == myItem.getItemType()) {
            bindEvalLv2(baseViewHolder, myItem);
        } else if (ItemTypeEnum.item_eval_lv2_header.getCode() == myItem.getItemType()) {

        }
    }
}
