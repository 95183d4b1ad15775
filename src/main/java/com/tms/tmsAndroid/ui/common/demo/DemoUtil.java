/*
 * Builds fixed sample BannerBean lists for carousels: bundled drawables, network images with empty
 * link fields, and text-only headline entries. Each call returns a new mutable list.
 */
package com.tms.tmsAndroid.ui.common.demo;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播演示数据
 */
public class DemoUtil {

    public static List<BannerBean> getImageData() {
        List<BannerBean> list = new ArrayList<>();
        list.add(new BannerBean(R.drawable.banner_demo_1, "名师直播课堂", 1));
        list.add(new BannerBean(R.drawable.banner_demo_2, "精品点播课程", 2));
        list.add(new BannerBean(R.drawable.banner_demo_3, "课程系列推荐", 2));
        return list;
    }

    public static List<BannerBean> getNetImageData() {
        List<BannerBean> list = new ArrayList<>();
        // Link type and link URL are empty strings, so these entries carry no click target.
        list.add(new BannerBean("http://127.0.0.1/banner/1.png", "名师直播课堂", 1, "", ""));
        list.add(new BannerBean("http://127.0.0.1/banner/2.png", "精品点播课程", 1, "", ""));
        return list;
    }

    public static List<BannerBean> getTopLineData() {
        List<BannerBean> list = new ArrayList<>();
        // These entries pass 0 as the resource id and carry only a headline title with viewType 3.
        list.add(new BannerBean(0, "新课上线：零基础学会课程设计", 3));
        list.add(new BannerBean(0, "本周直播：名师答疑专场", 3));
        list.add(new BannerBean(0, "推荐好友，领取学习积分", 3));
        return list;
    }
}
