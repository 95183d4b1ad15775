/*
 * Drives the login screen and the pages it links to under Robolectric, against the ApiServer that
 * TestSupport supplies. setUp takes the server and logs out before it builds LoginActivity, so
 * every test starts on a logged-out screen. Each test types and clicks, waits with waitUntil for
 * the asynchronous reply, then checks both the screen (finishing, toast, next started intent) and
 * the stored state (tk_info in UserPreferences, the server's tokens, users and smsCodes).
 */
package com.tms.tmsAndroid.ui.user;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen the app opens on "unlogin", its links, and forgetting the password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    private ApiServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginStoresTokenAndCloses() {
        // The spaces around the number are deliberate: login is still expected to succeed, so the
        // phone must be trimmed before it is sent.
        type(login, R.id.mPhone, " 13800000000 ");
        type(login, R.id.mPassword, "123456");
        login.findViewById(R.id.loginBtn).performClick();
        // The reply arrives asynchronously, so the test waits for the screen to close instead of
        // asserting right after the click.
        waitUntil(login::isFinishing);
        String token = UserPreferences.getInstance().getString("tk_info", "");
        // The stored token must be one the server issued for u1; a missing or foreign token looks
        // up null and fails.
        assertEquals("u1", server.tokens.get(token));
    }

    @Test
    public void wrongPasswordToastsServerMessage() {
        type(login, R.id.mPhone, "13800000000");
        type(login, R.id.mPassword, "bad");
        login.findViewById(R.id.loginBtn).performClick();
        // Any toast ends the wait; the assertions below then pin it to the server's message and
        // check that nothing was stored.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", UserPreferences.getInstance().getString("tk_info", ""));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start and
     * the clicks below are read back in order.
     */
    private Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void linksOpenRegisterForgetAgreementAndAbout() {
        login.findViewById(R.id.registerBtn).performClick();
        assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());
        login.findViewById(R.id.forgetPassword).performClick();
        assertEquals(ForgetPWActivity.class.getName(), next(login).getComponent().getClassName());
        login.findViewById(R.id.agreement).performClick();
        Intent agreement = next(login);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());

        // Built from the intent the login screen sent, so the agreement page is checked with the
        // extras it really receives.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        WebView web = page.findViewById(R.id.courseTestWebView);
        assertEquals("https://server.example/user_secrets/service_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.bar_text)).getText().toString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), next(about).getComponent().getClassName());
    }

    @Test
    public void forgetPasswordResetsWithTheSmsCode() {
        // A JSON round trip gives a separate copy of u1, with a new id and phone so it cannot
        // clash with u1.
        JSONObject u = JSONObject.parseObject(server.find("users", "id", "u1").toJSONString());
        u.put("id", "forget1");
        u.put("xueyuanSjh", "13600000001");
        server.table("users").add(u);
        ForgetPWActivity forget = Robolectric.buildActivity(ForgetPWActivity.class).setup().get();
        type(forget, R.id.mPhone, "13600000001");
        forget.findViewById(R.id.getAuthCode).performClick();
        // Waits for the specific sent message rather than any toast.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.mAuthCode, server.smsCodes.get("13600000001"));
        type(forget, R.id.mPassword, "654321");
        forget.findViewById(R.id.forgetSubmit).performClick();
        waitUntil(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // Asserts on u itself, so it expects the server to change the very object that was added
        // to its users table.
        assertEquals("654321", u.getString("password"));
        // The code is dropped once used, so it cannot reset the password a second time.
        assertNull(server.smsCodes.get("13600000001"));
    }
}
