/*
 * Fills a banner whose pages show an image resource with a title, inflating banner_image_title for
 * each page. Its nested ImageTitleHolder looks up three views once. ImageTitleNumAdapter,
 * MultipleTypesAdapter and TopLineAdapter reuse this holder with their own layouts, so each layout
 * must provide the ids that its adapter writes to.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 图片加标题轮播
 */
public class ImageTitleAdapter extends BannerAdapter<BannerBean, ImageTitleAdapter.ImageTitleHolder> {

    public ImageTitleAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView adds the returned page view itself.
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, BannerBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
        holder.title.setText(data.title);
    }

    public static class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView numIndicator;

        public ImageTitleHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bannerImage);
            title = view.findViewById(R.id.bannerTitle);
            // findViewById returns null for an id missing from the inflated layout. Only
            // ImageTitleNumAdapter writes numIndicator.
            numIndicator = view.findViewById(R.id.numIndicator);
        }
    }
}
