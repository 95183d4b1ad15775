/*
 * Fills a banner with images from app resources. Each BannerBean's imageRes is set directly on the
 * library's image holder, and the title and position are ignored.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 本地图片轮播
 */
public class ImageAdapter extends BannerImageAdapter<BannerBean> {

    public ImageAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
    }
}
