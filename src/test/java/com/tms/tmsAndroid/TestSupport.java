/*
 * Helpers shared by the tests. server() gets the replacement API server and points the app at it
 * through the tms.api.host system property. waitUntil and settle drive the main looper until a
 * condition holds. loginAs and logout set or drop the token the app reads from UserPreferences.
 * The static block calls server() when the class loads, so any test that touches this class has
 * the host set.
 */
package com.tms.tmsAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tms.server.ApiServer;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the replacement server, waiting on the main looper, login. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The replacement server (started once), with the app pointed at it. */
    public static ApiServer server() {
        ApiServer s = ApiServer.start();
        // The property is written on every call, so calling server() again restores the host after
        // a test points it elsewhere.
        System.setProperty("tms.api.host", s.url());
        return s;
    }

    static {
        server();
    }

    /** Runs main-looper tasks until cond holds; fails after about 5 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before any idling, so one that already holds returns at once;
        // the timeout is checked before each round of idling.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 5 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs main-looper tasks until no request of the app is under way and every answer is handled. */
    public static void settle() {
        // Both must hold together: no OkHttp call running and no main-looper task pending, because
        // an answer that has just arrived still sits in the queue as a callback.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Logs a seed user in on the server and stores the token where the app keeps it ("tk_info"). */
    public static String loginAs(String phone, String password) {
        ApiServer s = server();
        com.alibaba.fastjson.JSONObject u = s.find("users", "xueyuanSjh", phone);
        // Looks the seed user up in the users table by the xueyuanSjh field and compares the
        // stored password field.
        if (u == null || !password.equals(u.getString("password"))) throw new IllegalArgumentException("no such user " + phone);
        String token = s.login(u);
        UserPreferences.getInstance().putString2("tk_info", token);
        return token;
    }

    /** Drops the stored token (UserPreferences is a static singleton, so it outlives a test). */
    public static void logout() {
        UserPreferences.getInstance().remove2("tk_info");
    }
}
