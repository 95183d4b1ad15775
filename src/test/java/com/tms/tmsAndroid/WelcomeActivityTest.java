/*
 * Tests for the launcher screen. A full setup() finishes it without starting anything, so the
 * agreement-dialog tests stop at create() and open the dialog by calling showAgreementDialog
 * directly. Dialogs are reached through ShadowDialog.getLatestDialog, and buttons are found by id
 * inside the dialog.
 */
package com.tms.tmsAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void signatureCheckClosesTheLauncherScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Nothing may have been started when the screen closes itself.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Stops at create() so the later lifecycle steps, which in setup() end with the activity
     * finishing, never run.
     */
    private WelcomeActivity agreementShown() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        activity.showAgreementDialog();
        return activity;
    }

    @Test
    public void agreementConfirmOpensMainAfterDelay() throws Exception {
        WelcomeActivity activity = agreementShown();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(R.id.webView1);
        assertEquals("https://server.example/user_secrets/service_agreement.html", shadowOf(webView).getLastLoadedUrl());

        dialog.findViewById(R.id.confirmLayout).performClick();
        assertFalse(dialog.isShowing());
        // The delayed start is waited out with a real sleep; no looper idling happens between the
        // click and the check.
        Thread.sleep(1200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementIgnoresBackAndCloseResetsStartCountAndFinishes() {
        WelcomeActivity activity = agreementShown();
        // Seeds a non-zero count so the reset is visible. The -1 default used when reading it back
        // tells a removed key apart from a stored 0.
        UserPreferences.getInstance().putInt2("startTimes", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not close the dialog; only its confirm and close buttons do.
        dialog.onBackPressed(); // only the dialog's buttons answer it
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeLayout).performClick();
        assertEquals(0, UserPreferences.getInstance().getInt("startTimes", -1));
        assertTrue(activity.isFinishing());
    }
}
