package com.tms.tmsAndroid.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kk.taurus.playerbase.c.e;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.f.m;
import com.kk.taurus.playerbase.f.o;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.tms.tmsAndroid.R;

/**
 * Test screen that plays one fixed video and receives both callback types.
 */
public class TestPlayerActivity extends AppCompatActivity implements m, e {
    BaseVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);

        // Listeners, receiver group and event handler are attached before setDataSource and f(),
        // so they are in place for any events those calls raise.
        videoView = findViewById(R.id.videoView);
        videoView.setOnPlayerEventListener(this);
        videoView.setOnReceiverEventListener(this);

        o receiverGroup = new o();
        videoView.setReceiverGroup(receiverGroup);

        com.kk.taurus.playerbase.a.e eventHandler = new com.kk.taurus.playerbase.a.e();
        videoView.setEventHandler(eventHandler);

        // Plain http: on Android 9 and above this loads only if the app permits cleartext traffic.
        videoView.setDataSource(new DataSource("http://video.example/sample/v.f30.mp4"));
        videoView.f();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    /**
     * Both callbacks ignore every event code and bundle.
     */
    @Override
    public void b(int eventCode, Bundle bundle) {

    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }
}
