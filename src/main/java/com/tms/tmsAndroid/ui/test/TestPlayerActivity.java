/*
 * Plays a fixed remote video in a playerbase BaseVideoView. onCreate registers this activity for
 * player and receiver events, attaches an empty ReceiverGroup and an OnVideoViewEventHandler, then
 * sets the data source and starts playback. onDestroy stops playback on the same view. Both event
 * callbacks are empty, so events arrive but nothing reacts to them.
 */
package com.tms.tmsAndroid.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.tms.tmsAndroid.R;

public class TestPlayerActivity extends AppCompatActivity implements OnReceiverEventListener, OnPlayerEventListener {
    /**
     * Assigned in onCreate and read again in onDestroy.
     */
    BaseVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);

        // Listeners, receiver group and event handler are attached before setDataSource and start(),
        // so they are in place for any events those calls raise.
        videoView = findViewById(R.id.videoView);
        videoView.setOnPlayerEventListener(this);
        videoView.setOnReceiverEventListener(this);

        ReceiverGroup receiverGroup = new ReceiverGroup();
        videoView.setReceiverGroup(receiverGroup);

        OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler();
        videoView.setEventHandler(eventHandler);

        videoView.setDataSource(new DataSource("http://video.example/sample/v.f30.mp4"));
        videoView.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video so playback does not go on after the activity is destroyed.
        videoView.stopPlayback();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
