/*
 * Creates an unpaid order on the server, opens SuccessActivity for it with needQuery set, and
 * follows its queries to /pay/queryOrderStatus through a pause and a resume. The order is marked
 * paid only while the activity is paused, so the paid state can be seen only if querying starts
 * again on resume. The page then swaps the pending picture for the success one, and its back
 * button opens the course detail page with lastPage and courseId.
 */
package com.tms.tmsAndroid.ui.pay;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The order status page polls the server until the order is paid, also after a pause. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessTest {

    @Test
    public void pollsUntilTheOrderIsPaidAndResumesPollingAfterAPause() {
        ApiServer server = TestSupport.server();
        TestSupport.loginAs("13800000000", "123456");
        // The order is made directly on the server for user u1 at 49, so no checkout page is
        // involved.
        String orderId = server.createOrder(server.find("users", "id", "u1"), "zhibo", "zb5", 49).getString("orderId");
        Bundle bundle = new Bundle();
        bundle.putString("courseId", "zb5");
        bundle.putString("courseType", "zhibo");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("needQuery", true);
        ActivityController<SuccessActivity> controller = Robolectric.buildActivity(SuccessActivity.class, new Intent().putExtra("bundle", bundle)).setup();
        SuccessActivity a = controller.get();
        // Waits for a status query that carries this orderId; until the order is paid, the pending
        // picture is shown.
        waitUntil(() -> server.last("/pay/queryOrderStatus") != null && orderId.equals(server.last("/pay/queryOrderStatus").get("orderId")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dealingPic).getVisibility());

        controller.pause();
        ApiServer.payOrder(orderId);
        controller.resume(); // polling starts again at once
        waitUntil(() -> "支付完成".equals(((TextView) a.findViewById(R.id.descText)).getText().toString()));
        assertEquals(View.GONE, a.findViewById(R.id.dealingPic).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.successPic).getVisibility());

        a.findViewById(R.id.centerBackBtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SuccessActivity", next.getBundleExtra("bundle").getString("lastPage"));
        assertEquals("zb5", next.getBundleExtra("bundle").getString("courseId"));
        // Takes the activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }
}
