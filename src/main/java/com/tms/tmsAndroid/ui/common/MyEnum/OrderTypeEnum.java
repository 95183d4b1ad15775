/*
 * Gives two order kinds, kcxl and kcdl, whose codes are the same text as the matching codes in
 * CourseTypeEnum.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 订单类型：课程系列、课程大类（与直播、点播课程类型共用 courseType）
 */
public enum OrderTypeEnum {
    kcxl("kcxl"),
    kcdl("kcdl");

    private final String code;

    OrderTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
