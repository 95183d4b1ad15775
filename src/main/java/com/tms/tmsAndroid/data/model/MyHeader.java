/*
 * Carries the title and link value of a list group header. MyItem.isHeader recognises a header row
 * by finding an instance of this class as its payload.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 列表分组标题：标题和“更多”链接（hrefVal 为空时不显示“更多”）
 */
public class MyHeader {
    private String title;
    private String hrefVal;

    public MyHeader(String title, String hrefVal) {
        this.title = title;
        this.hrefVal = hrefVal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHrefVal() {
        return hrefVal;
    }

    public void setHrefVal(String hrefVal) {
        this.hrefVal = hrefVal;
    }
}
