// Stand-in for the player library's assist event handler under the obfuscated names the app calls: turns the covers' requests into player calls; screens override it to handle their own cover events.
package com.kk.taurus.playerbase.a;

import android.os.Bundle;

public class c {
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    /** "int_data" holds the position in ms. */
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_STOP = -66007;
    public static final int REQUEST_RETRY = -66011;
    public static final int REQUEST_REPLAY = -66013;

    /** An event a cover sent. */
    public void a(a_2 player, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case REQUEST_PAUSE:
                player.pause();
                break;
            case REQUEST_RESUME:
                player.resume();
                break;
            case REQUEST_SEEK:
                player.seekTo(bundle.getInt("int_data"));
                break;
            case REQUEST_STOP:
                player.stop();
                break;
            case REQUEST_RETRY:
                player.a(player.getCurrentPosition());
                break;
            case REQUEST_REPLAY:
                h(player, bundle);
                break;
        }
    }

    /** A cover asked to play the source again from the start. */
    public void h(a_2 player, Bundle bundle) {
        player.a(0);
    }
}
