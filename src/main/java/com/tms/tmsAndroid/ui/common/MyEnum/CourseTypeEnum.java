/*
 * Lists the four course kinds. Each getCode returns text equal to the constant's name; for
 * example, kcxl gives "kcxl".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 课程类型：直播、点播、课程系列、课程大类
 */
public enum CourseTypeEnum {
    zhibo("zhibo"),
    dianbo("dianbo"),
    kcxl("kcxl"),
    kcdl("kcdl");

    private final String code;

    CourseTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
