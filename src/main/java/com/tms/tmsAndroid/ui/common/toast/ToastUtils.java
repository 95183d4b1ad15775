/*
 * Forwards to util.ToastUtils.show, so both toast entry points behave the same.
 */
package com.tms.tmsAndroid.ui.common.toast;

import android.content.Context;

/**
 * 提示信息的另一个入口，交给 util.ToastUtils
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        com.tms.tmsAndroid.ui.common.util.ToastUtils.show(context, msg);
    }
}
