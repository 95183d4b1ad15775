/*
 * Checks that a second tap on the home bar's search view is swallowed when it comes at once, and
 * that a tap counts again after the main looper's clock moves on. The static block starts the
 * replacement server before any activity is built, so the app's requests have a host.
 */
package com.tms.tmsAndroid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SingleClickTest {

    static { TestSupport.server(); }

    @Test
    public void aTapRunsItsHandlerButAQuickRepeatOnTheSameViewDoesNot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The home bar's search tap goes through the woven click plumbing (SearchClickListener -> aspect -> advice).
        View search = activity.getSupportActionBar().getCustomView().findViewById(R.id.searchLayout);
        // Two taps with no looper time between them should start only one activity.
        search.performClick();
        search.performClick();
        assertNotNull(shadow.getNextStartedActivity());
        assertNull(shadow.getNextStartedActivity());

        // Moves the paused main looper's clock on by 600 ms so the third tap falls outside the
        // repeat window; this only shows the window is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        search.performClick();
        assertNotNull(shadow.getNextStartedActivity());
    }
}
