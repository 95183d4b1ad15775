/*
 * Lists the values a group header link may carry. Each code equals its constant's name; for
 * example, free gives "free".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 首页分组“更多”链接
 */
public enum HeaderHrefValEnum {
    zhibo("zhibo"),
    dianbo("dianbo"),
    preview("preview"),
    free("free"),
    mskt("mskt");

    private final String code;

    HeaderHrefValEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
