/*
 * Walks one registration from start to finish under Robolectric: picking a country on
 * CountryActivity, requesting an SMS code and watching the resend countdown, then submitting. The
 * picker's result is delivered by hand, and the countdown runs by moving the main looper's clock,
 * so nothing waits in real time. The outcome is checked on the ApiServer side: the recorded code
 * request, the issued code and the new user row.
 */
package com.tms.tmsAndroid.ui.user;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register: country picker, SMS code with its countdown, submit checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithPickedCountryAndSmsCode() {
        ApiServer server = TestSupport.server();
        TestSupport.logout();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView country = register.findViewById(R.id.countryCodeText);
        assertEquals("中国大陆 （+86）", country.getText().toString());

        // the picker lists the server's countries and hands the tapped one back
        country.performClick();
        // Robolectric only records the start; the recorded intent and request code are reused to
        // build the picker and to return its result.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(666, pick.requestCode);
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.countryRecyView);
        // The list loads from the server, so the wait needs all six entries and a bound holder at
        // position 1, the entry the result below expects to be +852.
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is not delivered automatically; receiveResult passes the picker's result
        // intent back to the register screen.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("中国香港 （+852）", country.getText().toString());

        // the code request starts the 60 s countdown
        type(register, R.id.mPhone, "13500000009");
        Button getCode = register.findViewById(R.id.getAuthCode);
        getCode.performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // server.last reads the most recent request to that path; the code goes out as 852,
        // without the plus.
        assertEquals("852", server.last("/SMS/getRegYzm").get("countryCode"));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("重新发送("));
        // Moving the main looper on 61 s, one more than the 60 s countdown, lets it run out and
        // re-enable the button; the expected label keeps its trailing space.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码 ", getCode.getText().toString());

        // Taken from what the server issued for this phone, so a missing code fails here rather
        // than on submit.
        String code = server.smsCodes.get("13500000009");
        assertNotNull(code);
        type(register, R.id.mAuthCode, code);
        type(register, R.id.mRealName, "新学员");
        type(register, R.id.mPassword, "abc123");
        type(register, R.id.mPassword2, "abc123");
        register.findViewById(R.id.registerSubmit).performClick();
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新学员", server.find("users", "xueyuanSjh", "13500000009").getString("xueyuanName"));
    }
}
