// Stand-in for a small info logger the app calls; hands on to android.util.Log.
package app.log.util;

import android.util.Log;

public final class BLog {
    private BLog() {
    }

    public static void i(Object message) {
        Log.i("BLog", String.valueOf(message));
    }
}
