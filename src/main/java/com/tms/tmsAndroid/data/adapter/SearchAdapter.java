/*
 * Binds search results through the multi-type base adapter, where item type 1 is the only type
 * registered and bound. For that type, the item's object is read as a DianboItemVo, and its title,
 * teacher name, video length and user count are shown.
 */
package com.tms.tmsAndroid.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class SearchAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {

    private List<MyItem> items = new ArrayList<MyItem>();
    LayoutInflater inflater;

    public SearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Type 1 is the only type with a layout here.
        addItemType(1, R.layout.my_view_search_item);
    }


    private void bindDianbo(BaseViewHolder holder, MyItem item){
        // A type-1 item holding any other object throws ClassCastException here.
        DianboItemVo itemObj=(DianboItemVo)item.getObject();
        holder.setText(R.id.title, itemObj.getTitle());
        holder.setText(R.id.teacherName,itemObj.getTeacherName());
        holder.setText(R.id.videoLength,itemObj.getVideoLength());
        holder.setText(R.id.visitorTimes, itemObj.getUserCount());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,MyItem item) {
        // Items of other types are left unbound.
        if(1==item.getItemType()){
            bindDianbo(baseViewHolder, item);
        }
    }
}
