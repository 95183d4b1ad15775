/*
 * Maps fy to code 1 and jy to code 0, both returned by getCode as ints.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 是否允许发言：发言、禁言
 */
public enum CourseSffyEnum {
    fy(1),
    jy(0);

    private final int code;

    CourseSffyEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
