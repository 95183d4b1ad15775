/*
 * Tests the live player's cover buttons on CourseDetailActivity, and the screen that asks for the
 * overlay permission. It borrows liveNow and open from LiveCourseDetailTest, so tearDown must call
 * undoLiveNow to put zb4's times back on the shared server. The fullscreen step runs in a fixed
 * order. The first click comes without the permission and opens FloatWindowActivity instead. The
 * second click comes after ShadowSettings grants the permission and a second of idle time, and it
 * turns the screen landscape.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.ui.course.LiveCourseDetailTest.liveNow;
import static com.tms.tmsAndroid.ui.course.LiveCourseDetailTest.open;
import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.test.FloatWindowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The live player's covers sending their events to CourseDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursePlayerTest {

    @After
    public void tearDown() {
        // Needed because liveNow changed zb4 on the shared server.
        LiveCourseDetailTest.undoLiveNow();
    }

    @Test
    public void coverButtonsShareGoFullscreenAndBack() {
        liveNow("zb4");
        ActivityController<CourseDetailActivity> controller = open("zb4");
        CourseDetailActivity activity = controller.get();

        // The cover share button opens the same share sheet as the detail screen. The sheet is
        // dismissed so later clicks reach the activity.
        activity.findViewById(R.id.coverShare).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sharePic) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // without the overlay permission the permission screen opens instead of fullscreen
        activity.findViewById(R.id.coverFullscreen).performClick();
        // Without the overlay permission, the orientation stays as it was.
        assertEquals(FloatWindowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the single-click interval
        activity.findViewById(R.id.coverFullscreen).performClick();
        // Fullscreen is expressed as a landscape orientation request on the activity itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        DianboDetailTest.turnAndBack(controller, activity.findViewById(R.id.videoContainer));

        // The cover back button finishes the whole activity.
        activity.findViewById(R.id.coverBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatWindowScreenAsksForTheOverlayPermission() {
        // In this test no overlay permission is granted, so setup at once shows the toast and
        // starts the system settings request.
        FloatWindowActivity activity = Robolectric.buildActivity(FloatWindowActivity.class).setup().get();
        assertEquals("当前无权限，请授权", ShadowToast.getTextOfLatestToast());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        // The request is answered with result code 0 and no data while the permission is still
        // off. That leads to the failure toast and the screen finishing.
        shadowOf(activity).receiveResult(request, 0, null);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
