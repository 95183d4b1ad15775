/*
 * Fills a banner whose pages are single text lines, reusing ImageTitleHolder with the
 * banner_top_line layout. Only the title is set, so each BannerBean's imageRes and viewType are
 * ignored.
 */
package com.tms.tmsAndroid.ui.common.banner.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 头条：一行一条标题的竖向轮播
 */
public class TopLineAdapter extends BannerAdapter<BannerBean, ImageTitleAdapter.ImageTitleHolder> {

    public TopLineAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public ImageTitleAdapter.ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleAdapter.ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_top_line, parent, false));
    }

    @Override
    public void onBindView(ImageTitleAdapter.ImageTitleHolder holder, BannerBean data, int position, int size) {
        // Only the title is read here, so banner_top_line needs just the bannerTitle id. The
        // holder's other two fields may be null.
        holder.title.setText(data.title);
    }
}
