/*
 * Player control overlay. It mirrors player events into the title, the play/pause label, the time
 * texts and the seek bar. It turns button taps, seek-bar releases and single taps into receiver
 * events for the hosting screen. Values shared through the receiver group decide whether the top
 * bar shows, which dianbo-only buttons appear, the fullscreen label and the collect icon. Views
 * are looked up and listeners attached in onReceiverBind, and the group listener is removed in
 * onReceiverUnBind, so the view fields are null until the cover is bound.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.tms.tmsAndroid.R;

/**
 * The player's controls. Top bar: back (-100), title, share (-123) and, on the dianbo page, collect
 * (-124), audio (-127) and the speed/quality menu (private event -125 to "menu_cover"). Bottom bar:
 * play/pause, position, seek bar and fullscreen (-104). A single tap shows or hides the bars.
 */
public class ControllerCover extends BaseCover implements OnTouchGestureListener, View.OnClickListener {

    private View topBar, bottomBar;
    private TextView titleText, playStateText, currTimeText, totalTimeText, fullscreenText;
    private ImageView collectIcon;
    private SeekBar seekBar;

    public ControllerCover(Context context) {
        super(context);
    }

    /**
     * Only keys returned by filterKeys reach onValueUpdate, and each key drives one piece of UI;
     * collect_icon must hold an Integer drawable id, or the cast fails.
     */
    private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"controller_top_enable", "current_page", "isLandscape", "collect_icon"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("controller_top_enable")) {
                // Any value other than Boolean.TRUE, including null, hides the top bar.
                topBar.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            } else if (key.equals("current_page")) {
                // collect, audio and the speed/quality menu belong to the dianbo player
                int dianboOnly = "dianbo".equals(value) ? View.VISIBLE : View.GONE;
                collectIcon.setVisibility(dianboOnly);
                ControllerCover.this.findViewById(R.id.coverAudio).setVisibility(dianboOnly);
                ControllerCover.this.findViewById(R.id.coverMenu).setVisibility(dianboOnly);
            } else if (key.equals("isLandscape")) {
                // The label names the action a tap would take: exit fullscreen while landscape,
                // enter it otherwise.
                fullscreenText.setText(Boolean.TRUE.equals(value) ? "退出全屏" : "全屏");
            } else if (key.equals("collect_icon")) {
                collectIcon.setImageResource((Integer) value);
            }
        }
    };

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Lowest of these covers in the high tier (CompleteCover uses 15, ErrorCover 20).
        return levelHigh(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        topBar = findViewById(R.id.controllerTop);
        bottomBar = findViewById(R.id.controllerBottom);
        titleText = findViewById(R.id.coverTitle);
        playStateText = findViewById(R.id.coverPlayState);
        currTimeText = findViewById(R.id.coverCurrTime);
        totalTimeText = findViewById(R.id.coverTotalTime);
        fullscreenText = findViewById(R.id.coverFullscreen);
        collectIcon = findViewById(R.id.coverCollect);
        seekBar = findViewById(R.id.coverSeekBar);
        // All of these buttons go through onClick, which tells them apart by view id.
        int[] buttons = {R.id.coverBack, R.id.coverShare, R.id.coverCollect, R.id.coverAudio, R.id.coverMenu, R.id.coverPlayState, R.id.coverFullscreen};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Bundle bundle = new Bundle();
                bundle.putInt("int_data", bar.getProgress());
                notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
            }
        });
        // Registered after the view fields are assigned, because onValueUpdate writes straight
        // into them.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Without this the group would keep calling into a cover that is no longer bound.
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coverBack) {
            // Custom codes go to the receiver event listener the hosting screen installed; this
            // cover does not act on them itself.
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.coverShare) {
            notifyReceiverEvent(-123, null);
        } else if (id == R.id.coverCollect) {
            notifyReceiverEvent(-124, null);
        } else if (id == R.id.coverAudio) {
            notifyReceiverEvent(-127, null);
        } else if (id == R.id.coverMenu) {
            // Sent only to the receiver registered under the key menu_cover, not broadcast to the
            // whole group.
            notifyReceiverPrivateEvent("menu_cover", -125, null);
        } else if (id == R.id.coverPlayState) {
            // With no state getter the player counts as not playing, so the tap asks to resume.
            boolean playing = getPlayerStateGetter() != null && getPlayerStateGetter().isPlaying();
            notifyReceiverEvent(playing ? InterEvent.CODE_REQUEST_PAUSE : InterEvent.CODE_REQUEST_RESUME, null);
        } else if (id == R.id.coverFullscreen) {
            notifyReceiverEvent(-104, null);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A missing data source clears the title; progress resets to 00:00 / 00:00 until
                // the first timer update arrives.
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                titleText.setText(dataSource == null ? "" : dataSource.getTitle());
                showProgress(0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                showProgress(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                // The label shows the available action: 暂停 while the player is started, 播放 in
                // every other state.
                playStateText.setText(bundle.getInt("int_data") == AVPlayer.STATE_STARTED ? "暂停" : "播放");
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Max is set before progress so the new position is not clamped against the previous duration.
     */
    private void showProgress(int curr, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(curr);
        currTimeText.setText(formatTime(curr));
        totalTimeText.setText(formatTime(duration));
    }

    /**
     * Whole minutes and seconds, with milliseconds truncated; e.g. 125999 ms → 125 s → "02:05".
     * Minutes are not folded into hours, so 3725000 ms shows "62:05". GestureCover uses this too.
     */
    static String formatTime(int ms) {
        int second = ms / 1000;
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Toggles the bottom bar, then copies its new state to the top bar only when
        // controller_top_enable is TRUE; otherwise the top bar keeps whatever state the group
        // value last gave it.
        bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (Boolean.TRUE.equals(getGroupValue().get("controller_top_enable"))) {
            topBar.setVisibility(bottomBar.getVisibility());
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }
}
