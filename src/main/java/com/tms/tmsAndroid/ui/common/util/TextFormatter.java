/*
 * Turns simple HTML markup into styled text using legacy parsing; null input yields an empty
 * string instead of failing.
 */
package com.tms.tmsAndroid.ui.common.util;

import android.text.Html;

/**
 * 文本格式化：把带简单 HTML 标记的文字转成可显示的文本
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
