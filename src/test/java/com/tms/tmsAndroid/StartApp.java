/*
 * Runs the app as a printed walk-through rather than an assertion. It starts the replacement
 * server, builds the launcher screen and then starts the main screen with an intent sent from it.
 * The timed loop lets answers posted back to the main looper be applied before the visible view
 * tree is printed.
 */
package com.tms.tmsAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part. It starts the server replacement, launches the app the way the
 * launcher does and prints what the main screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement: " + TestSupport.server().url());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Shows whether WelcomeActivity finished itself during setup.
        System.out.println("WelcomeActivity: " + (welcome.isFinishing() ? "closed by its signature check" : "open"));

        Intent launch = new Intent(welcome, MainActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        // For three wall-clock seconds, runs queued main-looper tasks every 20 ms. A single idle()
        // would miss HTTP answers that arrive later from background threads.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that prints each non-empty TextView. A hidden view is skipped together with
     * its whole subtree, because isShown is false when any ancestor is not visible.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
