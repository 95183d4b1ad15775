/*
 * Holds one status, SUCCESS, whose code is the lowercase text "success".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 订单状态
 */
public enum OrderStatusEnum {
    SUCCESS("success");

    private final String code;

    OrderStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
