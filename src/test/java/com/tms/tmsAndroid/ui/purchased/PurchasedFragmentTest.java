/*
 * Opens MainActivity, switches the bottom navigation to the 已购 tab, and checks what the tab shows
 * for a logged-in buyer and for nobody. The first test adds its own user, pays two orders and
 * leaves a third unpaid. It then waits for the purchased list, reads the study figures from that
 * user's gkscObj, and clicks rows and the ranking button, with opened() checking each started
 * intent. The second test logs out first, so the tab has to start LoginActivity.
 */
package com.tms.tmsAndroid.ui.purchased;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.MainActivity;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;
import com.tms.tmsAndroid.ui.user.LoginActivity;
import com.tms.tmsAndroid.ui.user.NormalWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "已购" tab: the user's bought courses, or the login screen when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedFragmentTest {
    static { TestSupport.server(); }

    /**
     * Set by openTab and read by opened, so openTab must run first.
     */
    private MainActivity main;

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_yigou);
        // Idles the main looper so the tab switch and the fragment it shows are finished before
        // any view lookups.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bundle opened(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    @Test
    public void listsBoughtCoursesThatOpenTheirPages() {
        // a buyer of its own, so the paid orders touch no other test's user
        ApiServer server = TestSupport.server();
        // The user record carries gkscObj, whose studyDays and totalGksc are what the header shows
        // below.
        JSONObject buyer = JSONObject.parseObject("{\"id\":\"homeBuyer\",\"xueyuanSjh\":\"13600000088\",\"password\":\"123456\","
                + "\"gkscObj\":{\"totalGksc\":\"8小时\",\"gkscOfWeek\":\"1小时\",\"studyDays\":\"5\"}}");
        server.table("users").add(buyer);
        TestSupport.loginAs("13600000088", "123456");
        ApiServer.payOrder(server.createOrder(buyer, "zhibo", "zb3", 99).getString("orderId"));
        ApiServer.payOrder(server.createOrder(buyer, "kcxl", "kx4", 89).getString("orderId")); // zb5, db2, db5
        server.createOrder(buyer, "dianbo", "db3", 199); // unpaid: not listed

        openTab();
        RecyclerView list = main.findViewById(R.id.purchaseZhiboRecyclerView);
        // The paid zb3 and the series' zb5, db2 and db5 make four courses, plus the two marker
        // rows. The unpaid db3 is not counted.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6); // markers 200 / 201 around 4 courses
        assertEquals("5", ((TextView) main.findViewById(R.id.studyDays)).getText().toString());
        assertEquals("8小时", ((TextView) main.findViewById(R.id.totalGksc)).getText().toString());

        // Measured and laid out by hand at 1080 by 8000 pixels, because RecyclerView creates view
        // holders only for laid-out positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Position 1 is the first course after the leading marker (zb3) and position 3 is db2. The
        // zhibo row opens CourseDetailActivity, the dianbo row DianboDetailActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("zb3", opened(CourseDetailActivity.class).getString("courseId"));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("db2", opened(DianboDetailActivity.class).getString("courseId"));
        main.findViewById(R.id.rankingBtn).performClick();
        assertEquals("排行榜", opened(NormalWebviewActivity.class).getString("pageName"));
        // Logs out at the end so the next test does not start with this buyer logged in.
        TestSupport.logout();
    }

    @Test
    public void loggedOutOpensLogin() {
        TestSupport.logout();
        openTab();
        // LoginActivity starts asynchronously, so the test waits for the intent before checking
        // it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened(LoginActivity.class);
    }
}
