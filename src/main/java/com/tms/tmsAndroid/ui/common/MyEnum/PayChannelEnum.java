/*
 * Lists two payment channels. getCode returns "wx" or "zfb", matching each constant's name.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 支付渠道：微信、支付宝
 */
public enum PayChannelEnum {
    wx("wx"),
    zfb("zfb");

    private final String code;

    PayChannelEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
