/*
 * Shared constant holder with a single boxed Integer, ONE, set to 1.
 */
package com.tms.tmsAndroid.ui.common;

/**
 * 常量定义
 */
public class CommonConstants {

    public static final Integer ONE = 1;

}
