/*
 * Checks the slides and comments tabs of live course zb1, using liveNow and open from
 * LiveCourseDetailTest and undoing the time change after each test. The h1500dp screen set by
 * @Config lets each list lay out every row at once, so child counts equal data sizes.
 * waitForLayout lets main-looper time pass between checks, so the server polls and layout passes
 * move forward. showsPicture tells an unlocked slide from a locked one by sampling one pixel of
 * its bitmap.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.ui.course.LiveCourseDetailTest.liveNow;
import static com.tms.tmsAndroid.ui.course.LiveCourseDetailTest.open;
import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.CoursePptAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The live course's slides and comments tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // room for every slide and comment row
public class LiveCoursePptTest {

    @After
    public void tearDown() {
        // Puts zb1's times back after liveNow moved them.
        LiveCourseDetailTest.undoLiveNow();
    }

    /** Waits letting frames pass, so the tabs' lists lay out their rows. */
    private static void waitForLayout(BooleanSupplier cond) {
        // Each round advances the main looper by 50 ms before testing, so posted layout work and
        // timers can run.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    /** Whether the slide shows its picture: the server's placeholder art, light grey at the edge (the lock is darker). */
    private static boolean showsPicture(RecyclerView list, int position) {
        // The row view at a position is the ImageView itself. It exists only for laid-out rows, so
        // callers check the child count first.
        ImageView image = (ImageView) list.getLayoutManager().findViewByPosition(position);
        // Samples the pixel at (5, 5). A drawable that is not a bitmap counts as no picture.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == 0xffdddddd;
    }

    @Test
    public void slidesUnlockUpToTheCurrentIndex() {
        liveNow("zb1"); // half way through: the server's current index is 2 of 3 slides
        CourseDetailActivity activity = open("zb1").get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Tab index 2 is the third tab, slides, which exists only because zb1 has slides.
        tabs.getTabAt(2).select();
        waitForLayout(() -> activity.findViewById(R.id.pptRecyclerView) != null);
        RecyclerView list = activity.findViewById(R.id.pptRecyclerView);
        // The adapter's first item carries the current index from the server's poll. The wait
        // requires "2" before judging pictures, so rows drawn before the poll don't pass.
        CoursePptAdapter adapter = (CoursePptAdapter) list.getAdapter();
        // after the poll: slides 0 and 1 show their picture, slide 2 the lock
        waitForLayout(() -> "2".equals(adapter.getData().get(0).getCurrIndex()) && list.getChildCount() == 3
                && showsPicture(list, 0) && showsPicture(list, 1) && !showsPicture(list, 2));
    }

    @Test
    public void commentsShowAndReportOpensReportScreen() {
        // No liveNow here; zb1's comments show with its seeded times.
        CourseDetailActivity activity = open("zb1").get();
        // The comment list appears after the detail, so the wait covers both the view existing and
        // its two rows.
        waitForLayout(() -> activity.findViewById(R.id.courseCommentRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.courseCommentRecyclerView)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.courseCommentRecyclerView);
        // A long press on the first row's chat bubble opens an action dialog. Its report button
        // starts ReportActivity with bizType "zhibo" and that comment's id, cm3.
        list.getChildAt(0).findViewById(R.id.chatView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reportBtn).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("zhibo", report.getBundleExtra("bundle").getString("bizType"));
        assertEquals("cm3", report.getBundleExtra("bundle").getString("bizId"));
    }
}
