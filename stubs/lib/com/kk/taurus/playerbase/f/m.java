// Stand-in for the player library's receiver-event listener under the obfuscated name the app calls.
package com.kk.taurus.playerbase.f;

import android.os.Bundle;

public interface m {
    /** A receiver (cover) sent an event. */
    void c(int eventCode, Bundle bundle);
}
