/*
 * Sorts numeric row types into two groups and also fetches the app's own package info. isZhiboType
 * and isCourseItem return exactly isCourseType, and isDianboItem returns isDianboType. Changing
 * either base check therefore changes every alias that wraps it.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 列表条目类型：0 直播小图、2 直播大图（CourseItemVo），1 点播小图、3 点播大图（DianboItemVo）
 */
public class ItemTypeUtil {

    public static boolean isCourseType(int itemType) {
        return itemType == 0 || itemType == 2;
    }

    public static boolean isDianboType(int itemType) {
        return itemType == 1 || itemType == 3;
    }

    public static boolean isZhiboType(int itemType) {
        return isCourseType(itemType);
    }

    public static boolean isCourseItem(int itemType) {
        return isCourseType(itemType);
    }

    public static boolean isDianboItem(int itemType) {
        return isDianboType(itemType);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no extra fields. If the package name is not found the method returns
            // null, so callers must check before reading fields such as versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
