/*
 * Fills a banner whose pages show an image, a title and a page counter. It reuses
 * ImageTitleAdapter's holder with the banner_image_title_num layout.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 图片加标题轮播，带"当前/总数"页码
 */
public class ImageTitleNumAdapter extends BannerAdapter<BannerBean, ImageTitleAdapter.ImageTitleHolder> {

    public ImageTitleNumAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public ImageTitleAdapter.ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleAdapter.ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title_num, parent, false));
    }

    @Override
    public void onBindView(ImageTitleAdapter.ImageTitleHolder holder, BannerBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
        holder.title.setText(data.title);
        // position is zero-based and size is the item count, so the third of five pages shows
        // "3/5".
        holder.numIndicator.setText((position + 1) + "/" + size);
    }
}
