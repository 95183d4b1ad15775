package com.xuexiang.xupdate.d;

import android.text.TextUtils;
import android.util.Log;

/**
 * XUpdate日志打印
 */
public final class c {

    /**
     * 日志打印标签
     */
    private static String b = "[XUpdate]";
    /**
     * 是否允许打印日志
     */
    private static boolean c = false;

    /**
     * 日志记录级别
     */
    private static int d = 10;

    /**
     * 打印器
     */
    private static a_2 a = new b_2();

    /**
     * Static-only utility; any instantiation attempt throws.
     */
    private c() {
        throw new UnsupportedOperationException("Do not need instantiate!");
    }

    /**
     * 设置日志打印
     */
    public static void a(boolean debug) {
        if (debug) {
            // true enables logging with the default tag; false disables it and clears the tag.
            b("[XUpdate]");
        } else {
            b("");
        }
    }

    /**
     * 设置是否允许打印日志
     */
    public static void b(boolean enabled) {
        c = enabled;
    }

    /**
     * 设置日志打印的tag
     */
    public static void c(String tag) {
        b = tag;
    }

    /**
     * 设置日志记录级别
     */
    public static void b(int level) {
        d = level;
    }

    /**
     * debug 打印
     */
    public static void a(String msg) {
        if (a(Log.DEBUG)) {
            a.a(Log.DEBUG, b, msg, null);
        }
    }

    /**
     * tag非空时允许打印Log，否则关闭打印
     */
    public static void b(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            b(true);
            // Threshold 0 lets every Log priority through.
            b(0);
            c(tag);
        } else {
            b(false);
            // 10 is above every Log priority, ASSERT being 7, so nothing passes.
            b(10);
            c("");
        }
    }

    /**
     * 错误信息
     */
    public static void a(Throwable t) {
        if (a(Log.ERROR)) {
            a.a(Log.ERROR, b, null, t);
        }
    }

    /**
     * Needs a printer, the enabled flag and a level at or above the threshold. The default
     * threshold 10 blocks everything until b is called.
     */
    private static boolean a(int level) {
        return a != null && c && level >= d;
    }
}
