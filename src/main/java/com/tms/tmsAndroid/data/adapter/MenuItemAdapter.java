/*
 * Binds menu entries. Each icon loads through Glide, falling back to pic1 while loading, on
 * failure or when the icon is null, and the item's short name is shown beneath it.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.MenuVo;

public class MenuItemAdapter extends BaseQuickAdapter<MenuVo, BaseViewHolder> {

    private Context context;

    public MenuItemAdapter(Context context) {
        super(R.layout.my_view_menu_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuVo item) {

        ImageView videoPic = helper.getView(R.id.menuIcon);
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.pic1).error(R.drawable.pic1).fallback(R.drawable.pic1).into(videoPic);
        helper.setText(R.id.menuText,item.getShortName());
    }
}
