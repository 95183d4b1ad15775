/*
 * Maps BOY to the text "1" and GRIL to the text "2", both returned as Strings.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 性别
 */
public enum SexEnum {
    BOY("1"),
    GRIL("2");

    private final String code;

    SexEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
