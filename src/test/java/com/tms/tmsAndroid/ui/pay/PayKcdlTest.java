/*
 * Opens KcdlPayActivity with a category id and name in the "bundle" extra. It checks the title
 * bar, the price loaded from the server, the description put into the WebView, and that Buy hands
 * over to PayActivity with the category as the course. The test runs without logging anyone in.
 */
package com.tms.tmsAndroid.ui.pay;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category (kcdl) purchase page, opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PayKcdlTest {

    @Test
    public void showsPriceAndDescriptionAndBuyOpensPayForTheCategory() {
        // The return value is unused; the call only puts the server in place before the activity
        // requests its data.
        TestSupport.server();
        Bundle bundle = new Bundle();
        bundle.putString("kcdlId", "kd2");
        bundle.putString("kcdlName", "HSK备考");
        KcdlPayActivity a = Robolectric.buildActivity(KcdlPayActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals("HSK备考", ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.bar_text)).getText().toString());
        TextView price = a.findViewById(R.id.kcdlPriceTextView);
        // The price arrives asynchronously, so the test waits until the text becomes 299 before
        // going on.
        waitUntil(() -> "299".equals(price.getText().toString()));
        // handed over as it is, so a percent or hash sign in it is not read as URL escapes
        assertTrue(shadowOf((WebView) a.findViewById(R.id.kcdlWebView)).getLastLoadDataWithBaseURL().data.contains("一次购买全部观看"));

        a.findViewById(R.id.buyBtn).performClick();
        // The kcdl id travels as courseId with courseType kcdl, so PayActivity gets a category
        // through the same extras as a single course.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kd2", next.getBundleExtra("bundle").getString("courseId"));
        assertEquals("kcdl", next.getBundleExtra("bundle").getString("courseType"));
    }
}
