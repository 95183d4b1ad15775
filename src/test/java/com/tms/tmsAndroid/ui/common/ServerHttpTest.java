/*
 * Drives the app's request layer end to end against the replacement server, with a
 * RegisterActivity as host. requestData and postData send the requests. Each test then watches one
 * outcome: the callback, which stores the data part in answer, a started activity, a toast, or the
 * server's request log. Every test starts logged out with a fresh activity. A test that logs in or
 * changes the host leaves the shared server and preferences for the next test's setUp or its own
 * finally to reset.
 */
package com.tms.tmsAndroid.ui.common;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.user.LoginActivity;
import com.tms.tmsAndroid.ui.user.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;

/** The request layer (HttpRequest + BaseActivity's envelope handling) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServerHttpTest {
    private ApiServer server;
    private RegisterActivity activity;
    private JSONObject answer;

    /**
     * Records only what the layer hands on; answer stays null whenever the layer handles the reply
     * itself, through a login redirect, a silent code or an error toast.
     */
    private final JsonResponseCallback keep = new JsonResponseCallback() {
        @Override
        public void onResponse(JSONObject json, String msg) {
            answer = json;
        }
    };

    @Before
    public void setUp() {
        server = TestSupport.server();
        // UserPreferences is a static singleton, so a token stored by an earlier test would
        // otherwise be sent.
        TestSupport.logout();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void successHandsDataOnAndSendsTokenAndComeFrom() {
        String token = TestSupport.loginAs("13800000000", "123456");
        activity.requestData("/user/getUserInfo", new HashMap<>(), keep, false);
        waitUntil(() -> answer != null);
        assertEquals("李明", answer.getJSONObject("userInfo").getString("xueyuanName"));
        // last returns the most recent request the server recorded for the path; the test checks
        // the token it saw and the comeFrom parameter.
        ApiServer.Req sent = server.last("/user/getUserInfo");
        assertEquals(token, sent.token);
        assertEquals("android", sent.get("comeFrom"));
    }

    @Test
    public void unloginOpensLoginActivity() {
        // With no token stored, the layer opens LoginActivity instead of calling back.
        activity.requestData("/user/getUserInfo", new HashMap<>(), keep, false);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(answer);
    }

    @Test
    public void limitQueryIsSilent() {
        // Replaces this path's handler with an envelope whose code is limit_query. The final true
        // requests the loading dialog, which the test waits to see closed before checking that
        // nothing else happened.
        server.on("/test/limitQuery", q -> ApiServer.envelope("limit_query", "查询太频繁", null));
        activity.requestData("/test/limitQuery", new HashMap<>(), keep, true);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(answer);
    }

    @Test
    public void overlappingLoadingRequestsLeaveNoDialogShowing() {
        // Four loading requests overlap, from the activity and from a fragment added to it. After
        // every answer is handled, each dialog shown along the way must be closed.
        BaseFragment fragment = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 2; i++) {
            activity.requestData("/SMS/getCountryList", new HashMap<>(), keep, true);
            fragment.requestData("/SMS/getCountryList", new HashMap<>(), keep, true);
        }
        TestSupport.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void otherCodeToastsItsMsg() {
        ((EditText) activity.findViewById(R.id.mPhone)).setText("13500000001");
        ((EditText) activity.findViewById(R.id.mAuthCode)).setText("000000");
        // A wrong auth code makes the server answer with a non-success code; the layer toasts the
        // envelope's msg and the screen stays open.
        activity.findViewById(R.id.registerSubmit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void networkFailureToasts() throws Exception {
        // Binding port 0 gets a free port from the OS. Closing the socket at once leaves nothing
        // listening there, so the app's connection fails.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("tms.api.host", "http://127.0.0.1:" + closedPort);
        try {
            activity.requestData("/user/getUserInfo", new HashMap<>(), keep, false);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Points the app back at the replacement server even when the wait fails.
            TestSupport.server();
        }
        assertEquals("网络不稳定，请刷新网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadReachesServerAsMultipartWithToken() throws Exception {
        String token = TestSupport.loginAs("13800000000", "123456");
        File file = new File(activity.getCacheDir(), "head.jpg");
        // A few bytes written to the cache dir give the upload a file whose content is compared
        // byte for byte on the server.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Keeps the earlier logged request, which may be null, so the wait can spot a new one by
        // reference.
        ApiServer.Req before = server.last("/user/updateUserHeaderImg");
        activity.postData("/user/updateUserHeaderImg", file.getPath(), keep, false);
        waitUntil(() -> server.last("/user/updateUserHeaderImg") != before);
        ApiServer.Req sent = server.last("/user/updateUserHeaderImg");
        assertEquals(token, sent.token);
        assertEquals("head.jpg", sent.files.get("mFile").filename);
        assertArrayEquals(Files.readAllBytes(file.toPath()), sent.files.get("mFile").bytes);
        // The upload carries the token but no comeFrom, unlike requestData.
        assertNull(sent.get("comeFrom"));
    }
}
