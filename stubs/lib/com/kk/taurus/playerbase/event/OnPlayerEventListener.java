// Stand-in for the player library's player-event listener; the codes are the ones the app's listeners switch on.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    /** A new source was set; "serializable_data" holds the DataSource. */
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    /** The player dropped its old source (before a new one is set). */
    int PLAYER_EVENT_ON_RESET = -99008;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    /** "int_data" holds the target position in ms. */
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    /** The source is open: getDuration() is known. */
    int PLAYER_EVENT_ON_PREPARED = -99018;
    /** Sent every second while playing: "int_arg1" position, "int_arg2" duration (ms). */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    /** The player's state changed: "int_data" holds the new AVPlayer.STATE_* value. */
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
