/*
 * Launch screen that decides how the app moves on to MainActivity. onCreate checks the app
 * signature and counts launches in UserPreferences. On the first counted launch it shows a
 * non-cancelable agreement dialog, whose close and confirm listeners reach back into
 * agreementDialog and startMainDelayed. On every later launch it schedules MainActivity after 800
 * ms. Any timer it creates is cancelled in onDestroy.
 */
package com.tms.tmsAndroid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.SignatureVerifier;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Package-private so the close and confirm listeners can dismiss it; it stays null unless
     * showAgreementDialog has run.
     */
    Dialog agreementDialog;

    /**
     * Waits 800 ms on the Timer's background thread, then starts MainActivity and finishes this
     * activity so back navigation does not return here.
     */
    public void startMainDelayed() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                WelcomeActivity.this.finish();
            }
        };
        timer.schedule(timerTask, 800);
    }

    public void showAgreementDialog() {
        agreementDialog = new Dialog(this, R.style.homeDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.home_center_agreement_dialog, null);
        agreementDialog.setContentView(dialogView);
        // Not cancelable, so the back key cannot dismiss it; the user has to choose close or
        // confirm.
        agreementDialog.setCancelable(false);
        Window window = agreementDialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width makes the dialog span the full screen width,
        // while its height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementDialog.show();

        WebView webView = dialogView.findViewById(R.id.webView1);
        LinearLayout closeLayout = dialogView.findViewById(R.id.closeLayout);
        LinearLayout confirmLayout = dialogView.findViewById(R.id.confirmLayout);

        WebSettings settings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl("https://server.example/user_secrets/service_agreement.html");
        // The listeners are attached right after the asynchronous load starts, so the buttons
        // respond without waiting for the page.
        closeLayout.setOnClickListener(new WelcomeCloseClickListener(this));
        confirmLayout.setOnClickListener(new WelcomeConfirmClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An invalid signature finishes the activity before any layout is set or the launch count
        // is touched.
        if (!new SignatureVerifier(this, "").isSignatureValid()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        UserPreferences.getInstance().putBoolean2("", true);
        // Each launch increments startTimes: a fresh install reads 0 and stores 1, the next launch
        // stores 2, and so on.
        int startTimes = UserPreferences.getInstance().getInt("startTimes", 0);
        UserPreferences.getInstance().putInt2("startTimes", startTimes + 1);
        // Re-reads the stored count. Only a value of 1 shows the agreement, which happens on the
        // first launch or the first launch after the close button reset the count to 0. Any other
        // value goes straight to the delayed start.
        if (1 == (UserPreferences.getInstance().getInt("startTimes", 1))) {
            showAgreementDialog();
        } else {
            startMainDelayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel discards the scheduled task, so leaving during the 800 ms wait does not
        // start MainActivity. The null check covers the dialog path, where no timer was created.
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
    }
}
