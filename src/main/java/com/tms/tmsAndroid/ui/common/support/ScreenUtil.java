/*
 * Static helpers that read screen state: the overlay permission and the display width in pixels.
 */
package com.tms.tmsAndroid.ui.common.support;

import android.content.Context;
import android.provider.Settings;

/**
 * 屏幕工具：悬浮窗权限、屏幕宽度
 */
public class ScreenUtil {

    /**
     * 是否已允许显示在其他应用上层（悬浮窗）
     */
    public static boolean hasFloatPermission(Context context) {
        // Settings.canDrawOverlays exists from API level 23 onward.
        return Settings.canDrawOverlays(context);
    }

    public static boolean canPlay(Context context) {
        // Whether playback is allowed depends here entirely on the overlay permission.
        return hasFloatPermission(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
