/*
 * Walks one user through favourites. The user taps the collect icon on course db2's detail and
 * waits for the success toast. Then the user opens CollectActivity, taps its only row, taps the
 * icon again and checks that the list is empty after a resume. The icon's state is read from the
 * mipmap resource its drawable was created from: the bordered icon means not collected. The
 * detail-opening and row helpers come from DianboDetailTest.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static com.tms.tmsAndroid.ui.course.DianboDetailTest.open;
import static com.tms.tmsAndroid.ui.course.DianboDetailTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Favourites: the detail's icon toggles them on the server, "我的收藏" lists them and opens their detail. */
@RunWith(RobolectricTestRunner.class)
public class DianboCollectTest {

    @Test
    public void collectIconTogglesAndCollectListOpensTheCourse() {
        TestSupport.loginAs("13700000000", "123456");
        DianboDetailActivity a = open("db2", 2);
        ImageView icon = a.findViewById(R.id.collectIcon);
        assertEquals(R.mipmap.collect_fff_border, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_fff, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ActivityController<CollectActivity> list = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity c = list.get();
        // The list fills asynchronously, so the test waits on the adapter count instead of
        // checking right after setup.
        waitUntil(() -> ((RecyclerView) c.findViewById(R.id.collectRecyclerView)).getAdapter().getItemCount() == 1);
        row(c, R.id.collectRecyclerView, 0).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(DianboDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the detail with courseId inside a bundle extra named bundle, the same
        // shape DianboDetailTest.start builds.
        assertEquals("db2", next.getBundleExtra("bundle").getString("courseId"));

        // Moves the main looper clock on a second so the icon's second tap does not follow the
        // first within a short interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        icon.performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_fff_border, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Pausing and resuming the list activity is expected to reload it from the server, where
        // the course is no longer collected.
        list.pause().resume();
        waitUntil(() -> ((RecyclerView) c.findViewById(R.id.collectRecyclerView)).getAdapter().getItemCount() == 0);
    }
}
