package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.f.l;
import com.tms.tmsAndroid.R;

/**
 * The player's controls. Top bar: back (-100), title, share (-123) and, on the dianbo page, collect
 * (-124), audio (-127) and the speed/quality menu (private event -125 to "menu_cover"). Bottom bar:
 * play/pause, position, seek bar and fullscreen (-104). A single tap shows or hides the bars.
 */
public class ControllerCover extends com.kk.taurus.playerbase.f.b_2 implements com.kk.taurus.playerbase.i.c, View.OnClickListener {

    private View topBar, bottomBar;
    private TextView titleText, playStateText, currTimeText, totalTimeText, fullscreenText;
    private ImageView collectIcon;
    private SeekBar seekBar;

    public ControllerCover(Context context) {
        super(context);
    }

    private l.a_2 groupValueListener = new l.a_2() {
        @Override
        public String[] a() {
            return new String[]{"controller_top_enable", "current_page", "isLandscape", "collect_icon"};
        }

        @Override
        public void a(String key, Object value) {
            if (key.equals("controller_top_enable")) {
                topBar.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            } else if (key.equals("current_page")) {
                // collect, audio and the speed/quality menu belong to the dianbo player
                int dianboOnly = "dianbo".equals(value) ? View.VISIBLE : View.GONE;
                collectIcon.setVisibility(dianboOnly);
                ControllerCover.this.a(R.id.coverAudio).setVisibility(dianboOnly);
                ControllerCover.this.a(R.id.coverMenu).setVisibility(dianboOnly);
            } else if (key.equals("isLandscape")) {
                fullscreenText.setText(Boolean.TRUE.equals(value) ? "退出全屏" : "全屏");
            } else if (key.equals("collect_icon")) {
                collectIcon.setImageResource((Integer) value);
            }
        }
    };

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public int h() {
        return d(1);
    }

    @Override
    public void c() {
        super.c();
        topBar = a(R.id.controllerTop);
        bottomBar = a(R.id.controllerBottom);
        titleText = (TextView) a(R.id.coverTitle);
        playStateText = (TextView) a(R.id.coverPlayState);
        currTimeText = (TextView) a(R.id.coverCurrTime);
        totalTimeText = (TextView) a(R.id.coverTotalTime);
        fullscreenText = (TextView) a(R.id.coverFullscreen);
        collectIcon = (ImageView) a(R.id.coverCollect);
        seekBar = (SeekBar) a(R.id.coverSeekBar);
        int[] buttons = {R.id.coverBack, R.id.coverShare, R.id.coverCollect, R.id.coverAudio, R.id.coverMenu, R.id.coverPlayState, R.id.coverFullscreen};
        for (int id : buttons) {
            a(id).setOnClickListener(this);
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
                e(com.kk.taurus.playerbase.a.c.REQUEST_SEEK, bundle);
            }
        });
        f().a(groupValueListener);
    }

    @Override
    public void d() {
        super.d();
        f().b(groupValueListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coverBack) {
            e(-100, null);
        } else if (id == R.id.coverShare) {
            e(-123, null);
        } else if (id == R.id.coverCollect) {
            e(-124, null);
        } else if (id == R.id.coverAudio) {
            e(-127, null);
        } else if (id == R.id.coverMenu) {
            notifyPrivateEvent("menu_cover", -125, null);
        } else if (id == R.id.coverPlayState) {
            boolean playing = getPlayerStateGetter() != null && getPlayerStateGetter().isPlaying();
            e(playing ? com.kk.taurus.playerbase.a.c.REQUEST_PAUSE : com.kk.taurus.playerbase.a.c.REQUEST_RESUME, null);
        } else if (id == R.id.coverFullscreen) {
            e(-104, null);
        }
    }

    @Override
    public void a(int eventCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                titleText.setText(dataSource == null ? "" : dataSource.getTitle());
                showProgress(0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                showProgress(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                playStateText.setText(bundle.getInt("int_data") == AVPlayer.STATE_STARTED ? "暂停" : "播放");
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }

    private void showProgress(int curr, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(curr);
        currTimeText.setText(formatTime(curr));
        totalTimeText.setText(formatTime(duration));
    }

    static String formatTime(int ms) {
        int second = ms / 1000;
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (Boolean.TRUE.equals(f().get("controller_top_enable"))) {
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
    public void b() {
    }
}
