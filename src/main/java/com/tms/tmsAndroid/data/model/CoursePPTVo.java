/*
 * Holds one courseware page: its picture address plus index and currIndex. Both indexes are
 * Strings, so comparing positions needs parsing or String equality.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 课件（PPT）页
 */
public class CoursePPTVo {
    private String picUrl;
    private String index;
    private String currIndex;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(String currIndex) {
        this.currIndex = currIndex;
    }
}
