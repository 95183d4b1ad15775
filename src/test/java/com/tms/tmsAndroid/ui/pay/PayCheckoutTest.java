/*
 * Drives PayActivity through Robolectric against the ApiServer that TestSupport supplies, checking
 * the shown price, the points toggle, a zero-amount checkout and an Alipay answer that is not a
 * payment. Each test logs a user in and opens the page through open(). It then clicks rows and the
 * pay button and checks both the views and the requests and orders the server recorded.
 * lastOrder() and server.last(...) read what the server stored, so assertions on them hold only
 * after the matching request has gone out.
 */
package com.tms.tmsAndroid.ui.pay;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The checkout page: price and points, free checkout, and an Alipay answer that is not a payment. */
@RunWith(RobolectricTestRunner.class)
public class PayCheckoutTest {
    /**
     * Set again before every test in setUp, and read by lastOrder and the server-side assertions.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Puts courseId and courseType in a Bundle under the "bundle" extra, as PayActivity is opened
     * everywhere in these tests. It returns only once payAmount ends in 元, so callers never assert
     * on a label that is still empty. It is static so PayWechatTest can reuse it.
     */
    static PayActivity open(String courseId, String courseType) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseType", courseType);
        PayActivity a = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        waitUntil(() -> text(a, R.id.payAmount).endsWith("元"));
        return a;
    }

    static String text(PayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest order the server holds. */
    JSONObject lastOrder() {
        // reduce((x, y) -> y) keeps the final value in the map's iteration order. get() throws
        // NoSuchElementException when the server holds no order.
        return server.orders.values().stream().reduce((x, y) -> y).get();
    }

    @Test
    public void showsCourseAndPointsToggleTheAmount() {
        TestSupport.loginAs("13800000000", "123456"); // 320 points
        PayActivity a = open("zb5", "zhibo");
        assertEquals("中华传统节日文化", text(a, R.id.courseTitle));
        assertEquals("49.0", text(a, R.id.coursePrice));
        assertEquals("49.0元", text(a, R.id.payAmount));
        assertEquals("可用320积分，抵扣32.0元", text(a, R.id.jifenInfo));

        // Clicking the row toggles the userJifen box: 320 points deduct 32.0 yuan (ten points per
        // yuan), so the amount becomes 49.0 - 32.0 = 17.0 when checked.
        a.findViewById(R.id.jifenRow).performClick();
        assertEquals("17.0元", text(a, R.id.payAmount));
        assertTrue(((CheckBox) a.findViewById(R.id.userJifen)).isChecked());
        // Advances the main looper 600 ms so the second click on the same row is not dropped as a
        // repeat click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(R.id.jifenRow).performClick();
        assertEquals("49.0元", text(a, R.id.payAmount));
    }

    @Test
    public void zeroAmountGoesStraightToSuccessWithTheUnpaidOrder() {
        TestSupport.loginAs("13700000000", "123456"); // 860 points cover 49 yuan
        PayActivity a = open("zb5", "zhibo");
        a.findViewById(R.id.jifenRow).performClick();
        // 860 points are worth 86.0 yuan, more than the 49.0 price, so the amount shown is 0.0
        // rather than a negative value.
        assertEquals("0.0元", text(a, R.id.payAmount));
        a.findViewById(R.id.payBtn).performClick();
        // Waits for the server round trip before reading the started intent.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        Bundle args = next.getBundleExtra("bundle");
        // needQuery is set even though nothing was paid, and the stored order stays unpaid with
        // amount 0.
        assertTrue(args.getBoolean("needQuery"));
        JSONObject order = server.orders.get(args.getString("orderId"));
        assertEquals("true", server.last("/pay/buyOneCourse").get("useJifen"));
        assertEquals(0.0, order.getDoubleValue("amount"), 0);
        assertEquals("unpaid", order.getString("orderStatus"));
    }

    @Test
    public void alipayAnswerThatIsNotAPaymentStaysOnThePayPage() {
        TestSupport.loginAs("13800000000", "123456");
        PayActivity a = open("db3", "dianbo");
        assertEquals("购买后可观看全部课时", text(a, R.id.yxtsDesc));
        // Selecting Alipay swaps the check marks. WeChat is the default channel, so this click is
        // what makes the request carry channel zfb.
        a.findViewById(R.id.zfbPayLayout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.zfbCheckedPic).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.wxCheckedPic).getVisibility());
        a.findViewById(R.id.payBtn).performClick();

        // the served Alipay SDK runs, cannot pay here and answers so; the server takes that as no payment
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The raw SDK answer is posted back to the server. It must contain a resultStatus field
        // but not 9000, and then no next screen opens and the order stays unpaid.
        String payResult = server.last("/pay/alipayNotifyFromMobile").get("payResult");
        assertTrue(payResult, payResult.contains("resultStatus") && !payResult.contains("9000"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("unpaid", lastOrder().getString("orderStatus"));
        assertEquals("zfb", server.last("/pay/buyOneCourse").get("channel"));
    }
}
