/*
 * Error overlay fed from two paths. A player error shows a fixed message with a retry button, and
 * a change to the group value errorMsg shows that text with no button. Every display sends
 * receiver event -111. Once errorMsg is non-null, each later PLAYER_EVENT_ON_START sends -111
 * again. Retry hides the cover and asks the group to retry.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.tms.tmsAndroid.R;

/**
 * Shows a player error ("出错了！" with a retry) or the screen's status message (group value
 * "errorMsg", e.g. why a live course cannot be played). While shown it asks the screen to stop the
 * player (-111), and the status message keeps the player stopped.
 */
public class ErrorCover extends BaseCover implements View.OnClickListener {

    private TextView infoText, retryText;
    /**
     * Set only from the errorMsg group value; while it is non-null, onPlayerEvent resends -111 on
     * every start.
     */
    private String errorMsg;

    public ErrorCover(Context context) {
        super(context);
    }

    private IReceiverGroup.OnGroupValueUpdateListener errorMsgListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"errorMsg"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // The cast requires errorMsg values to be strings or null; the text is shown with the
            // retry button hidden.
            errorMsg = (String) value;
            showError(errorMsg, false);
        }
    };

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Highest of these covers in the high tier (ControllerCover 1, CompleteCover 15).
        return levelHigh(20);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        infoText = findViewById(R.id.errorInfo);
        retryText = findViewById(R.id.errorRetry);
        retryText.setOnClickListener(this);
        // Registered after infoText and retryText are assigned, because showError writes into
        // them.
        getGroupValue().registerOnGroupValueUpdateListener(errorMsgListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(errorMsgListener);
    }

    private void showError(String text, boolean canRetry) {
        infoText.setText(text);
        retryText.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        setCoverVisibility(View.VISIBLE);
        // Sent on every display, whichever path triggered it.
        notifyReceiverEvent(-111, null);
    }

    @Override
    public void onClick(View v) {
        setCoverVisibility(View.GONE);
        // Reachable only from the player-error path, since the errorMsg path hides the retry
        // button.
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, null);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        showError("出错了！", true);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START && errorMsg != null) {
            // Repeats the -111 request on start without showing the cover again.
            notifyReceiverEvent(-111, null);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
