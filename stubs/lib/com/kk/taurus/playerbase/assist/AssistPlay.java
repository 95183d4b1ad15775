// Stand-in for the player library's AssistPlay: what the event handler and the covers may ask of the player.
package com.kk.taurus.playerbase.assist;

public interface AssistPlay {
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
    void rePlay(int msc);
}
