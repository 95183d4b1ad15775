// Stand-in for the player library's AVPlayer: no decoder here, so it plays a source as a clock (position advances with elapsed time times the speed) and sends the player events the app and its covers listen for.
package com.kk.taurus.playerbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

/**
 * Decodes nothing, unlike the library's AVPlayer, which plays through the decoder of the chosen
 * plan. Every source with a non-empty address counts as MEDIA_DURATION ms long and opens at once
 * inside start(). The position is the time since play, a seek or a speed change, multiplied by the
 * speed and capped at the duration: for example, 1500 ms after play from 10000 at speed 2 gives
 * 13000. A main-looper timer sends TIMER_UPDATE about once a second and PLAY_COMPLETE at the end.
 */
public class AVPlayer {
    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    /** Without a decoder the media's real length is unknown: every source plays as this many ms. */
    public static final int MEDIA_DURATION = 30 * 60 * 1000;
    private static final int TIMER_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = this::onTimer;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int duration;
    private int position;
    private long playingSince;
    private float speed = 1f;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        errorEventListener = listener;
    }

    /** Drops the current source (if any) and takes the new one; start() opens it. */
    public void setDataSource(DataSource source) {
        if (state == STATE_END) {
            return;
        }
        handler.removeCallbacks(timer);
        if (dataSource != null) {
            position = 0;
            duration = 0;
            setState(STATE_IDLE);
            send(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
        }
        dataSource = source;
        setState(STATE_INITIALIZED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_data", source);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    /** Opens the source if needed and plays; from a pause this resumes, after the end it starts again. */
    public void start() {
        switch (state) {
            case STATE_INITIALIZED:
            case STATE_STOPPED:
            case STATE_ERROR:
                if (!prepare()) {
                    return;
                }
                break;
            case STATE_PAUSED:
                resume();
                return;
            case STATE_PREPARED:
            case STATE_PLAYBACK_COMPLETE:
                break;
            default:
                return;
        }
        if (position >= duration) {
            position = 0;
        }
        play();
        send(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        position = getCurrentPosition();
        handler.removeCallbacks(timer);
        setState(STATE_PAUSED);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
    }

    public void resume() {
        if (state != STATE_PAUSED) {
            return;
        }
        play();
        send(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
    }

    public void seekTo(int msc) {
        if (!isInPlaybackState()) {
            return;
        }
        position = Math.max(0, Math.min(msc, duration));
        playingSince = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", position);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        if (state == STATE_STARTED) {
            scheduleTimer();
        }
    }

    public void stop() {
        if (!isInPlaybackState()) {
            return;
        }
        handler.removeCallbacks(timer);
        position = 0;
        setState(STATE_STOPPED);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    public void destroy() {
        handler.removeCallbacks(timer);
        setState(STATE_END);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        playerEventListener = null;
        errorEventListener = null;
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        this.speed = speed;
        if (state == STATE_STARTED) {
            scheduleTimer();
        }
    }

    public int getCurrentPosition() {
        if (state != STATE_STARTED) {
            return position;
        }
        long played = (long) ((SystemClock.elapsedRealtime() - playingSince) * speed);
        return (int) Math.min(duration, position + played);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    /** True while a source is open: prepared, playing, paused or played to the end. */
    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE;
    }

    private boolean prepare() {
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            setState(STATE_ERROR);
            if (errorEventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("string_data", "no data source");
                errorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            }
            return false;
        }
        duration = MEDIA_DURATION;
        position = 0;
        setState(STATE_PREPARED);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        return true;
    }

    private void play() {
        playingSince = SystemClock.elapsedRealtime();
        setState(STATE_STARTED);
        scheduleTimer();
    }

    // Next tick after a second of playing, or at the end of the media if that comes first.
    private void scheduleTimer() {
        handler.removeCallbacks(timer);
        long toEnd = (long) Math.ceil((duration - getCurrentPosition()) / speed);
        handler.postDelayed(timer, Math.max(0, Math.min(TIMER_INTERVAL, toEnd)));
    }

    private void onTimer() {
        if (state != STATE_STARTED) {
            return;
        }
        int current = getCurrentPosition();
        if (current >= duration) {
            position = duration;
            setState(STATE_PLAYBACK_COMPLETE);
            send(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("int_arg1", current);
        bundle.putInt("int_arg2", duration);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
        scheduleTimer();
    }

    private void setState(int newState) {
        state = newState;
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", newState);
        send(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void send(int eventCode, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }
}
