/*
 * Lists the link kinds a banner can name. getCode returns text equal to the constant's name; for
 * example, zhibo gives "zhibo".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 轮播图/首页弹窗链接类型
 */
public enum BannerHrefEnum {
    kcdl("kcdl"),
    kcxl("kcxl"),
    zhibo("zhibo"),
    dianbo("dianbo");

    private final String code;

    BannerHrefEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
