/*
 * Wraps any payload together with a fixed item type for a multi-type BaseRecyclerViewAdapter list.
 * Both values are set once in the constructor and have no setters.
 */
package com.tms.tmsAndroid.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一行：条目类型和它的数据（分组标题为 MyHeader，页脚等可为 null）
 */
public class MyItem implements MultiItemEntity {
    private int itemType;
    private Object object;

    public MyItem(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    /**
     * instanceof is false for null, so a row with no payload is never treated as a header.
     */
    public boolean isHeader() {
        return object instanceof MyHeader;
    }
}
