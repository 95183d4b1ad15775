/*
 * Maps xianshang to the text "1" and xianxia to the text "2", both returned as Strings by getCode.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 学员标志：线上、线下
 */
public enum XueyuanBzEnum {
    xianshang("1"),
    xianxia("2");

    private final String code;

    XueyuanBzEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
