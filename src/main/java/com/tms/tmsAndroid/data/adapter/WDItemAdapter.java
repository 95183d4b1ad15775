/*
 * Binds one menu row per WDItemVo: the icon comes from a drawable resource id, then the menu text
 * is set, and a red dot shows only when the item's new-message flag is the string "1".
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.WDItemVo;

/**
 * 我的
 */

public class WDItemAdapter extends BaseQuickAdapter<WDItemVo, BaseViewHolder> {

    public WDItemAdapter(Context context) {
        super(R.layout.my_view_wd_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WDItemVo item) {

        ImageView img=helper.getView(R.id.menuIcon);
        img.setImageResource(item.getMenuImg());

        helper.setText(R.id.menuText,item.getMenuText());

        final String hasnew=item.getHasNewMsg();
        ImageView redDotImg=helper.getView(R.id.redDot);
        // The constant comes first, so a null flag hides the dot. Every other value uses GONE, so
        // the hidden dot takes no space.
        if("1".equals(hasnew)) {

            redDotImg.setVisibility(View.VISIBLE);
        }else{

            redDotImg.setVisibility(View.GONE);
        }
    }
}
