// Stand-in for a small debug logger under the obfuscated name the app calls; hands on to android.util.Log.
package a.b.a;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(Object message) {
        Log.d("a_2", String.valueOf(message));
    }
}
