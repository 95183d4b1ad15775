package com.tms.tmsAndroid.data.model;

/**
 * 课程列表条目的公共部分：条目类型决定用哪种布局显示
 */
public class BaseItemVo {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
