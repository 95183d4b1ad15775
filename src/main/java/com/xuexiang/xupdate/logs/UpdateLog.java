/*
 * Static gate for the update library's logs. Four fields hold the shared settings: tag, enabled
 * flag, minimum level and printer. debug(String) sets the first three together, and d and e check
 * enableLog before calling the printer. Example: after debug(true) the tag is "[XUpdate]", the
 * level is 0 and the flag is true, so d("x") reaches LogcatLogger with priority 3.
 */
package com.xuexiang.xupdate.logs;

import android.text.TextUtils;
import android.util.Log;

/**
 * XUpdate日志打印
 */
public final class UpdateLog {

    /**
     * 日志打印标签
     */
    private static String sTag = "[XUpdate]";
    /**
     * 是否允许打印日志
     */
    private static boolean sIsDebug = false;

    /**
     * 日志记录级别
     */
    private static int sLogLevel = 10;

    /**
     * 打印器
     */
    private static ILogger sILogger = new LogcatLogger();

    /**
     * Static-only utility; any instantiation attempt throws.
     */
    private UpdateLog() {
        throw new UnsupportedOperationException("Do not need instantiate!");
    }

    /**
     * 设置日志打印
     */
    public static void debug(boolean debug) {
        if (debug) {
            // true enables logging with the default tag; false disables it and clears the tag.
            debug("[XUpdate]");
        } else {
            debug("");
        }
    }

    /**
     * 设置是否允许打印日志
     */
    public static void setDebug(boolean enabled) {
        // This alone does not enable output: with the default level 10, enableLog still refuses
        // every priority.
        sIsDebug = enabled;
    }

    /**
     * 设置日志打印的tag
     */
    public static void setTag(String tag) {
        sTag = tag;
    }

    /**
     * 设置日志记录级别
     */
    public static void setPriority(int level) {
        sLogLevel = level;
    }

    /**
     * debug 打印
     */
    public static void d(String msg) {
        if (enableLog(Log.DEBUG)) {
            sILogger.log(Log.DEBUG, sTag, msg, null);
        }
    }

    /**
     * tag非空时允许打印Log，否则关闭打印
     */
    public static void debug(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            setDebug(true);
            // Threshold 0 lets every Log priority through.
            setPriority(0);
            setTag(tag);
        } else {
            setDebug(false);
            // 10 is above every Log priority, ASSERT being 7, so nothing passes.
            setPriority(10);
            setTag("");
        }
    }

    /**
     * 错误信息
     */
    public static void e(Throwable t) {
        if (enableLog(Log.ERROR)) {
            // Passes a null message, so the printer logs only the stack trace.
            sILogger.log(Log.ERROR, sTag, null, t);
        }
    }

    /**
     * Needs a printer, the enabled flag and a level at or above the threshold. The default
     * threshold 10 blocks everything until debug(String) is called.
     */
    private static boolean enableLog(int level) {
        return sILogger != null && sIsDebug && level >= sLogLevel;
    }
}
