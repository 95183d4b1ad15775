/*
 * Holds one carousel entry, built either from an image URL with a link type and link URL, or from
 * a drawable resource id; each form also carries a title and an integer viewType.
 */
package com.tms.tmsAndroid.ui.common.bean;

/**
 * 轮播图条目：图片地址、标题、显示类型和点击链接
 */
public class BannerBean {
    public String imageUrl;
    public String title;
    public int viewType;
    public int imageRes;
    private String hrefType;
    private String hrefUrl;

    public BannerBean(String imageUrl, String title, int viewType, String hrefType, String hrefUrl) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
        this.hrefType = hrefType;
        this.hrefUrl = hrefUrl;
    }

    /**
     * Leaves imageUrl, hrefType and hrefUrl null, so getHrefType and getHrefUrl return null for
     * entries built this way.
     */
    public BannerBean(int imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public String getHrefType() {
        return hrefType;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }
}
