/*
 * Covers both halves of WeChat pay. The first test pays from PayActivity on the default channel.
 * It checks that the order id, course id and course type are saved in UserPreferences. The second
 * test seeds those same keys itself and calls WXPayEntryActivity.onResp directly: a cancel starts
 * nothing, while ERR_OK opens SuccessActivity with exactly the stored values, with needQuery set,
 * and finishes the entry activity.
 */
package com.tms.tmsAndroid.ui.pay;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat pay: the request through the served SDK (WeChat is not installed here) and the SDK's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayWechatTest {

    @Test
    public void wechatPayStoresTheOrderAndHandsThePayRequestToTheSdk() {
        ApiServer server = TestSupport.server();
        TestSupport.loginAs("13800000000", "123456");
        // Reuses PayCheckoutTest.open, which returns once the amount label is filled.
        PayActivity a = PayCheckoutTest.open("zb3", "zhibo");
        a.findViewById(R.id.payBtn).performClick(); // WeChat is the default channel
        waitUntil(() -> "开始微信支付".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("wx", server.last("/pay/buyOneCourse").get("channel"));
        // The order id is read back from preferences and then looked up on the server, which shows
        // it is the order that buyOneCourse created.
        String orderId = UserPreferences.getInstance().getString("orderId", null);
        assertEquals("unpaid", server.orders.get(orderId).getString("orderStatus"));
        assertEquals("zb3", UserPreferences.getInstance().getString("courseId", null));
        assertEquals("zhibo", UserPreferences.getInstance().getString("courseType", null));
        // the SDK finds no WeChat to send the PayReq to: the page stays
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void successfulPayAnswerOpensSuccessForTheStoredOrder() {
        // These are the three keys the first test sees checkout write, and the success intent
        // below must echo them.
        UserPreferences.getInstance().putString2("orderId", "o-wx-1");
        UserPreferences.getInstance().putString2("courseType", "dianbo");
        UserPreferences.getInstance().putString2("courseId", "db3");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertNull(shadowOf(entry).getNextStartedActivity());

        // A fresh entry activity for the second answer, so the cancel handled above cannot affect
        // the one checked here.
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        Bundle args = next.getBundleExtra("bundle");
        assertEquals("o-wx-1", args.getString("orderId"));
        assertEquals("dianbo", args.getString("courseType"));
        assertEquals("db3", args.getString("courseId"));
        assertTrue(args.getBoolean("needQuery"));
        // After handing over, the entry activity finishes itself.
        assertTrue(entry.isFinishing());
    }
}
