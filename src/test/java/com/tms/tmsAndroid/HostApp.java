/*
 * Three pieces share this class. onCreate patches the package's signatures and then runs
 * App.onCreate. A lifecycle callback keeps the alive list in step with activities as they are
 * created and destroyed, and afterTest uses that list to close whatever is left. beforeTest and
 * prepareTest are required by TestLifecycleApplication and do nothing.
 */
package com.tms.tmsAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part of starting the app under Robolectric (set in robolectric.properties): the
 * package gets the signing certificate of an installed app (a made-up test certificate), as on a
 * device. Then the app's own App.onCreate runs. After each test it ends what the test left running,
 * so that nothing of it runs inside the next test.
 */
public class HostApp extends App implements TestLifecycleApplication {

    /**
     * Base64 text that onCreate decodes into the one Signature the package reports.
     */
    private static final String TEST_CERTIFICATE = "MIICHDCCAYWgAwIBAgIUdqksMs+XXdQhD9vmzUlH2SAQdPYwDQYJKoZIhvcNAQELBQAwHzEdMBsGA1UEAwwUdG1zQW5kcm9pZC10ZXN0LWhvc3QwIBcNMjYxMjE2MDIwMTM4WhgPMjEyNjExMjIwMjAxMzhaMB8xHTAbBgNVBAMMFHRtc0FuZHJvaWQtdGVzdC1ob3N0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/0BRIt24KekG73XYrNs/5Jx8H7NHx8Q91ZzfuKOZIspjsvEU/BrzD8vGkdHUVovvwWLpWi9/jJnFhZh0XAWWSX4kAAyu6ztdeVFgIpGmBbtj615awrKq5fBHVXT0n1FnJq0NgOasJyGKBSxYl8llE0/ddKp/ZJQBDU5bQNbAtpQIDAQABo1MwUTAdBgNVHQ4EFgQUxmJFEmnz35PTJY+KfuzHS7wLijQwHwYDVR0jBBgwFoAUxmJFEmnz35PTJY+KfuzHS7wLijQwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQBKL0ZmBjEc01ZlxYD5G5YNJozj6CLfmg8hXfKWX/PkLbhUm0x9eM6zJCdOLgn+pLtB6RG1mDGaIeEry/WNG2kh42qP4hLKnSsz0Z65u1JMKOgKSFR+Fee5aC0VyxuErorrQCbzbRCaXRUXgyccByN2YIQWC3hqbFOkPhPZLOjfwQ==";

    /** The screens created in this test and not yet destroyed, oldest first. */
    private final List<Activity> alive = new ArrayList<>();

    @Override
    public void onCreate() {
        // Runs before super.onCreate so App.onCreate already finds the certificate; patching the
        // mutable package info makes the change show in later package manager lookups.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(TEST_CERTIFICATE, Base64.DEFAULT))};
        super.onCreate();
        // Registered after App.onCreate; only creation and destruction matter here, and the other
        // callbacks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                alive.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove matches by equals, which for an Activity is identity, so only that
                // instance leaves the list.
                alive.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Answers every request still under way while its screen is there, then pauses, stops and destroys each
     * screen still alive, newest first, through its controller (the app's own lifecycle code cancels its
     * timers), and handles what that brings.
     */
    @Override
    public void afterTest(Method method) {
        TestSupport.settle();
        // The list is copied first because closing a screen destroys it, and onActivityDestroyed
        // then removes it from alive, which would break a loop over alive itself.
        List<Activity> screens = new ArrayList<>(alive);
        // Newest first, so the most recently created screen is closed before older ones.
        Collections.reverse(screens);
        for (Activity a : screens) {
            // Robolectric keeps the controller that built an activity in the shadow's private
            // controller field; it is null when no controller built the activity, and that screen
            // is skipped.
            ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(a), "controller");
            if (controller != null) controller.close();
        }
        TestSupport.settle();
    }
}
