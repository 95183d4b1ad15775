// Stand-in for the player library's logger under the obfuscated name the app calls; hands on to android.util.Log.
package com.kk.taurus.playerbase.d;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
