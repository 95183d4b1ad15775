/*
 * A player cover that appears when playback completes and hides again when a new data source is
 * set. Its replay button hides the cover and asks the receiver group to replay. Error and receiver
 * events are ignored.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.tms.tmsAndroid.R;

/**
 * Shown when the source has played to its end, with a button that plays it again.
 */
public class CompleteCover extends BaseCover implements View.OnClickListener {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_complete_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Compared with ControllerCover's levelHigh(1) and ErrorCover's levelHigh(20), this cover
        // sits between them in the high tier.
        return levelHigh(15);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Wires the replay button (id completeReplay) to onClick.
        findViewById(R.id.completeReplay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides first so the cover is not left over the restarted video; the replay request
        // carries no bundle.
        setCoverVisibility(View.GONE);
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, null);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            setCoverVisibility(View.VISIBLE);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            // A new source clears a cover left over from the previous completion.
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
