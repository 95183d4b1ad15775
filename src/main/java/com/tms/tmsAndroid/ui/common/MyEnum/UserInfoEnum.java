/*
 * Names four editable user fields. Each getCode returns text identical to the constant's name; for
 * example, userXb gives "userXb".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 用户信息修改项
 */
public enum UserInfoEnum {
    userCsrq("userCsrq"),
    userName("userName"),
    userXb("userXb"),
    userSfz("userSfz");

    private final String code;

    UserInfoEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
