package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.tms.tmsAndroid.R;

/**
 * Shown when the source has played to its end, with a button that plays it again.
 */
public class CompleteCover extends com.kk.taurus.playerbase.f.b_2 implements View.OnClickListener {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_complete_cover, null);
    }

    @Override
    public int h() {
        return d(15);
    }

    @Override
    public void c() {
        super.c();
        a(R.id.completeReplay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        e(View.GONE);
        e(com.kk.taurus.playerbase.a.c.REQUEST_REPLAY, null);
    }

    @Override
    public void a(int eventCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            e(View.VISIBLE);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            e(View.GONE);
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }
}
