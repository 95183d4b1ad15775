// Stand-in for a small debug logger the app calls; hands on to android.util.Log.
package log.core.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(Object message) {
        Log.d("Logger", String.valueOf(message));
    }
}
