// Stand-in for the player library's logger; hands on to android.util.Log.
package com.kk.taurus.playerbase.log;

import android.util.Log;

/**
 * Always logs in this stub, while the library's PLog writes only when its LOG_OPEN switch is on.
 */
public final class PLog {
    private PLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
