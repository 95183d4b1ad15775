// Stand-in for the player library's player-event listener under the obfuscated name the app calls.
package com.kk.taurus.playerbase.c;

import android.os.Bundle;

public interface e {
    /** A player event (OnPlayerEventListener codes). */
    void b(int eventCode, Bundle bundle);
}
