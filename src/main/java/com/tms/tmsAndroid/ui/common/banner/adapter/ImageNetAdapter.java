/*
 * Fills a banner with remote images. Glide loads each BannerBean's imageUrl into the holder's
 * image view and shows no_pic_long both while loading and when the load fails.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 网络图片轮播：用 Glide 加载每项的图片地址
 */
public class ImageNetAdapter extends BannerImageAdapter<BannerBean> {

    public ImageNetAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        // Glide.with(View) ties the request to the lifecycle of the screen hosting the view.
        // Calling into() on a recycled view replaces that view's earlier request.
        Glide.with(holder.itemView).load(data.imageUrl)
                .placeholder(R.drawable.no_pic_long)
                .error(R.drawable.no_pic_long)
                .into(holder.imageView);
    }
}
