// Stand-in for the update library's logger interface.
package com.xuexiang.xupdate.logs;

public interface ILogger {
    void log(int priority, String tag, String message, Throwable throwable);
}
