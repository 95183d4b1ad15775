package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.f.l;
import com.tms.tmsAndroid.R;

/**
 * Shows a player error ("出错了！" with a retry) or the screen's status message (group value
 * "errorMsg", e.g. why a live course cannot be played). While shown it asks the screen to stop the
 * player (-111), and the status message keeps the player stopped.
 */
public class ErrorCover extends com.kk.taurus.playerbase.f.b_2 implements View.OnClickListener {

    private TextView infoText, retryText;
    private String errorMsg;

    public ErrorCover(Context context) {
        super(context);
    }

    private l.a_2 errorMsgListener = new l.a_2() {
        @Override
        public String[] a() {
            return new String[]{"errorMsg"};
        }

        @Override
        public void a(String key, Object value) {
            errorMsg = (String) value;
            showError(errorMsg, false);
        }
    };

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public int h() {
        return d(20);
    }

    @Override
    public void c() {
        super.c();
        infoText = (TextView) a(R.id.errorInfo);
        retryText = (TextView) a(R.id.errorRetry);
        retryText.setOnClickListener(this);
        f().a(errorMsgListener);
    }

    @Override
    public void d() {
        super.d();
        f().b(errorMsgListener);
    }

    private void showError(String text, boolean canRetry) {
        infoText.setText(text);
        retryText.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        e(View.VISIBLE);
        e(-111, null);
    }

    @Override
    public void onClick(View v) {
        e(View.GONE);
        e(com.kk.taurus.playerbase.a.c.REQUEST_RETRY, null);
    }

    @Override
    public void a(int eventCode, Bundle bundle) {
        showError("出错了！", true);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START && errorMsg != null) {
            e(-111, null);
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }
}
