// Stand-in for a small debug logger the app calls; hands on to android.util.Log.
package app.util.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}
