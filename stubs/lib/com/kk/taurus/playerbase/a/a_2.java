// Stand-in for the player library's assist (player-holder) interface under the obfuscated name the app calls: what the event handler and the covers may ask of the player.
package com.kk.taurus.playerbase.a;

public interface a_2 {
    /** An AVPlayer.STATE_* value. */
    int getState();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void pause();

    void resume();

    void stop();

    void seekTo(int msc);

    /** Plays the current source again from msc. */
    void a(int msc);
}
