/*
 * Prints update-library logs to Logcat. The four-argument log folds an optional throwable's stack
 * trace into the message. The three-argument log splits the text into 4000-character pieces, and
 * printLog sends each piece to the Log method that matches its priority.
 */
package com.xuexiang.xupdate.logs;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

/***
 * 版本升级库的日志打印器
 */
public class LogcatLogger implements ILogger {

    /**
     * Unknown priorities fall back to verbose.
     */
    private void printLog(int level, @NonNull String tag, @NonNull String msg) {
        // Example: priority 5 is Log.WARN and goes to Log.w; a value such as 42 matches no case
        // and is printed as verbose.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.ASSERT:
                Log.wtf(tag, msg);
                break;
            default:
                Log.v(tag, msg);
                break;
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        // An empty message is treated like a missing one; with no throwable either, nothing is
        // logged.
        if (msg != null && msg.length() == 0) {
            msg = null;
        }

        if (msg == null) {
            if (tr == null) {
                return;
            }
            // With only a throwable, the trace alone becomes the message, which is how UpdateLog.e
            // calls this with a null message.
            msg = getStackTraceString(tr);
        } else {
            if (tr != null) {
                // The stack trace follows the message on a new line.
                msg += "\n" + getStackTraceString(tr);
            }
        }
        // msg is never null here, which the three-argument log needs because it reads
        // msg.length().
        log(priority, tag, msg);
    }

    /**
     * 获取异常的打印信息
     */
    private String getStackTraceString(Throwable t) {
        // 256 is only the starting capacity; the buffer grows for longer traces.
        StringWriter sw = new StringWriter(256);
        // No auto-flush, so the flush below pushes the trace into sw before it is read.
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 按每段4000个字符分段打印超长日志
     */
    public void log(int priority, String tag, String msg) {
        // Android's log truncates long entries. For 9500 characters, chunkCount is 2: [0,4000),
        // [4000,8000), then the tail [8000,9500). Under 4000 characters, one call is made.
        int chunkCount = msg.length() / 4000;
        if (chunkCount <= 0) {
            printLog(priority, tag, msg);
            return;
        }

        int i = 0;
        int max = 0;
        // i lives outside the loop so that its final value, equal to chunkCount, marks where the
        // tail begins.
        for (i = 0, max = chunkCount; i < max; i++) {
            int start = 4000 * i;
            int end = 4000 * (i + 1);
            printLog(priority, tag, msg.substring(start, end));
        }
        printLog(priority, tag, msg.substring(4000 * i, msg.length()));
    }
}
