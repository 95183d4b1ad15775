/*
 * Adds videoLength and gkjd to the shared list row. Both are Strings with no checks, so either may
 * be null.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 点播课程列表条目
 */
public class DianboItemVo extends BaseItemVo {
    private String videoLength;
    private String gkjd;

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getGkjd() {
        return gkjd;
    }

    public void setGkjd(String gkjd) {
        this.gkjd = gkjd;
    }
}
