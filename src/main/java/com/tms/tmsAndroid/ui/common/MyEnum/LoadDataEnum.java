/*
 * Names the two list load modes. getCode returns "loadmore" or "refresh", the same text as the
 * constant names.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 列表加载方式：加载更多、刷新
 */
public enum LoadDataEnum {
    loadmore("loadmore"),
    refresh("refresh");

    private final String code;

    LoadDataEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
