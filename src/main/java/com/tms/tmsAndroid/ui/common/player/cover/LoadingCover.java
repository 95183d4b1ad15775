package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.tms.tmsAndroid.R;

/**
 * A spinner over the player from the moment a source is set until it plays, stops or fails.
 */
public class LoadingCover extends com.kk.taurus.playerbase.f.b_2 {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public void a(int eventCode, Bundle bundle) {
        e(View.GONE);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                e(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                e(View.GONE);
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }
}
