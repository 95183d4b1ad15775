// Stand-in for the update library's logger interface under the obfuscated name the app's update code calls.
package com.xuexiang.xupdate.d;

public interface a_2 {
    void a(int priority, String tag, String message, Throwable throwable);
}
