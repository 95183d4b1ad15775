/*
 * Holds a single constant, zcr, whose getCode returns the int 1.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 是否主持人
 */
public enum CourseSfzcrEnum {
    zcr(1);

    private final int code;

    CourseSfzcrEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
