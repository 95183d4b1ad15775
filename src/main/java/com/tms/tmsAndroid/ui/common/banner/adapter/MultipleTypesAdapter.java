/*
 * Fills a banner whose pages take one of two forms, chosen by each BannerBean's viewType.
 * getItemViewType reads that value. onCreateHolder builds either a bare full-size image holder or
 * an ImageTitleHolder from banner_image_title. onBindView then tells the two apart by the holder's
 * class.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 多种类型轮播：viewType 1 只有图片，其它为图片加标题
 */
public class MultipleTypesAdapter extends BannerAdapter<BannerBean, RecyclerView.ViewHolder> {

    public MultipleTypesAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the pager position to its index in the data list before reading viewType, so every
        // position the pager uses resolves to a real item.
        return getRealData(getRealPosition(position)).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType 1 gets an ImageView built in code that fills the page with CENTER_CROP. Every
        // other value, including 0, gets the titled layout.
        if (viewType == 1) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerImageHolder(imageView);
        }
        return new ImageTitleAdapter.ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerBean data, int position, int size) {
        // Branching on the holder's class rather than on viewType keeps each bind matched to the
        // holder that was actually created.
        if (holder instanceof BannerImageHolder) {
            ((BannerImageHolder) holder).imageView.setImageResource(data.imageRes);
        } else {
            ((ImageTitleAdapter.ImageTitleHolder) holder).imageView.setImageResource(data.imageRes);
            ((ImageTitleAdapter.ImageTitleHolder) holder).title.setText(data.title);
        }
    }
}
