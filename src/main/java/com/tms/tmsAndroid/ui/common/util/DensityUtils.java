/*
 * Converts dp to pixels with the system density, rounding half up: 10dp at density 2.75 gives
 * 28px.
 */
package com.tms.tmsAndroid.ui.common.util;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
