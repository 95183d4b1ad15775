/*
 * Maps TEACHER to the text "1" and STUDENT to the text "2", both returned as Strings by getCode.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 用户类型：讲师、学员
 */
public enum UserTypeEnum {
    TEACHER("1"),
    STUDENT("2");

    private final String code;

    UserTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
