/*
 * Treats null, whitespace-only and any-case "undefined" (after trimming) as blank.
 */
package com.tms.tmsAndroid.ui.common.util;

public class StringUtils {
	public static boolean isBlank(String str) {
		return str == null || "".equals(str.trim())  || "undefined".equals(str.trim().toLowerCase());
	}
}
