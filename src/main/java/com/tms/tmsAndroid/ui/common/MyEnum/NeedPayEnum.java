/*
 * Maps needPay to the text "1" and free to "0". The codes are Strings, not ints.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 是否需要付费
 */
public enum NeedPayEnum {
    needPay("1"),
    free("0");

    private final String code;

    NeedPayEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
