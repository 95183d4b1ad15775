/*
 * Drives CourseDetailActivity under Robolectric against the shared in-process ApiServer. Each
 * course is opened through an Intent that carries a "bundle" extra, and waitUntil polls until the
 * screen has loaded. The static helpers liveNow, undoLiveNow, open, intent, text and loginNewUser
 * are reused by the player and slides tests in this package. liveNow edits the server's zhibo rows
 * and records their first times in changedTimes, so every tearDown must call undoLiveNow to hand
 * the next test the seeded schedule again. Each test starts logged out, so only tests that log in
 * act as a user.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.pay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/** The live course detail screen (CourseDetailActivity) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseDetailTest {
    /**
     * One shared server for the whole run, so a change a test makes to its tables lasts into later
     * tests unless it is put back.
     */
    static final ApiServer server = TestSupport.server();
    /**
     * Keyed by course id; holds the kssj and jssj pair captured the first time liveNow touched
     * that course in the current test.
     */
    private static final Map<String, String[]> changedTimes = new HashMap<>();

    @Before
    public void setUp() {
        // Every test starts anonymous; tests that need a user log in themselves.
        TestSupport.logout();
    }

    @After
    public void tearDown() {
        // @After runs even when an assertion failed, so the course times are restored either way.
        undoLiveNow();
    }

    /**
     * Writes each saved pair back onto its zhibo row on the server, then empties the map. A second
     * call therefore does nothing. The slides and player tests call it from their own tearDown.
     */
    static void undoLiveNow() {
        changedTimes.forEach((id, t) -> {
            server.find("zhibo", "id", id).put("kssj", t[0]);
            server.find("zhibo", "id", id).put("jssj", t[1]);
        });
        // Emptying lets the next test record fresh pairs, and nothing is restored twice.
        changedTimes.clear();
    }

    /** Makes the course live now: started half an hour ago, ends in half an hour (undone after the test). */
    static void liveNow(String courseId) {
        JSONObject course = server.find("zhibo", "id", courseId);
        // putIfAbsent keeps the first saved pair. Calling liveNow twice on one course still
        // restores the seeded times, not the already shifted ones.
        changedTimes.putIfAbsent(courseId, new String[]{course.getString("kssj"), course.getString("jssj")});
        // Times go in the server's text form. For example, at 14:00:00 local time, kssj gets the
        // time part 13:30:00 and jssj 14:30:00.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        course.put("kssj", LocalDateTime.now().minusMinutes(30).format(f));
        course.put("jssj", LocalDateTime.now().plusMinutes(30).format(f));
    }

    /**
     * Builds the shape a list tap sends: a Bundle under the "bundle" extra with courseId and
     * lastPage. lastPage is null for a plain open, while the payment-return test passes
     * "SuccessActivity".
     */
    static Intent intent(String courseId, String lastPage) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("lastPage", lastPage);
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("bundle", bundle);
    }

    /** Opens the detail of a course the way a list tap does and waits for the detail to show. */
    static ActivityController<CourseDetailActivity> open(String courseId) {
        // setup() takes the activity through create, start and resume, but the detail arrives
        // later from the server.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent(courseId, null)).setup();
        // The title is filled only once the detail answer has arrived, so a non-empty title marks
        // the load as done.
        waitUntil(() -> text(controller.get(), R.id.courseTitle).length() > 0);
        return controller;
    }

    static String text(CourseDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A user of this test alone, logged in (so what it buys stays its own). */
    static void loginNewUser(String phone) {
        // Adds the user only when no row has that phone yet, so a second call in the same run
        // reuses it. The id is "t" followed by the phone.
        if (server.find("users", "xueyuanSjh", phone) == null) {
            JSONObject u = new JSONObject();
            u.put("id", "t" + phone);
            u.put("xueyuanSjh", phone);
            u.put("password", "123456");
            u.put("xueyuanName", "测试学员");
            server.table("users").add(u);
        }
        // Logs in with the same fixed password stored above.
        TestSupport.loginAs(phone, "123456");
    }

    @Test
    public void detailShowsTitleTimeTickingCountdownPriceAndTabs() {
        // zb2 is free, so its buy button shows "0.0", and it has not started yet.
        CourseDetailActivity activity = open("zb2").get();
        assertEquals("常用汉字书写技巧", text(activity, R.id.courseTitle));
        assertEquals("1月10日 19:30-21:00", text(activity, R.id.courseTimeDesc));
        assertEquals("0.0", text(activity, R.id.buyBtn));
        // The countdown text starts empty. Waiting for a value that differs from the first one
        // shows it ticks, not merely that it was set once.
        waitUntil(() -> text(activity, R.id.downTimeText).length() > 0);
        String first = text(activity, R.id.downTimeText);
        waitUntil(() -> !text(activity, R.id.downTimeText).equals(first));
        // description and comments; no slides for this course. Not started: no player
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.GONE, activity.findViewById(R.id.videoContainer).getVisibility());
        // The description WebView appears later than the tabs. Each round lets 50 ms of
        // main-looper time pass until the view exists.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.findViewById(R.id.courseDescWebView) != null;
        });
        // Reads the HTML last handed to loadDataWithBaseURL, as recorded by Robolectric's WebView
        // shadow.
        assertEquals("<p>笔画、笔顺与间架结构，写好常用汉字。</p>", shadowOf((WebView) activity.findViewById(R.id.courseDescWebView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void paidCourseTrialRequestCallAndBuy() {
        // Logging in makes the paid course show its bottom bar with the trial request and buy
        // buttons.
        TestSupport.loginAs("13800000000", "123456");
        CourseDetailActivity activity = open("zb3").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBtnCont).getVisibility());
        assertEquals("99.0", text(activity, R.id.buyBtn));

        // The trial request goes to the server and the sheet comes after its answer, so the wait
        // looks for the sheet's phone text view.
        activity.findViewById(R.id.reqToWatch).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.photoNum) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("试看申请已提交，客服电话：010-12345678（工作日 9:00-18:00）", ((TextView) sheet.findViewById(R.id.photoNum)).getText().toString());
        sheet.findViewById(R.id.callPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent's data is the bare digits, without the hyphen the sheet shows.
        assertEquals("01012345678", dial.getData().toString());

        // The buy button starts PayActivity directly, with the course id and the type "zhibo".
        activity.findViewById(R.id.buyBtn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("zb3", pay.getBundleExtra("bundle").getString("courseId"));
        assertEquals("zhibo", pay.getBundleExtra("bundle").getString("courseType"));
    }

    @Test
    public void freeLiveCoursePlaysItsStreamPausedWhileTheScreenIsLeft() {
        // Moves zb4 into its live window, so the screen shows the player instead of the header.
        liveNow("zb4");
        ActivityController<CourseDetailActivity> controller = open("zb4");
        CourseDetailActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.detailHeader).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoContainer).getVisibility());
        assertEquals("线下书法体验课", text(activity, R.id.coverTitle));
        // Advancing the main looper by one second moves the player clock to 00:01, which shows the
        // stream is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", text(activity, R.id.coverCurrTime));
        // Leaving the screen pauses playback, and the cover then offers "播放". Resuming switches it
        // back to "暂停".
        controller.pause();
        assertEquals("播放", text(activity, R.id.coverPlayState));
        controller.resume();
        assertEquals("暂停", text(activity, R.id.coverPlayState));
    }

    @Test
    public void screenRecreatedBySystemRebuildsItsTabs() {
        ActivityController<CourseDetailActivity> controller = open("zb1"); // description, comments and slides
        // recreate() destroys the activity and builds a new one. The wait reads the new instance
        // through controller.get(), which must again reach three tabs.
        controller.recreate();
        waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount() == 3);
    }

    @Test
    public void endedCourseShowsTheStatusMessageOverAStoppedPlayer() {
        // With no liveNow call, zb1 keeps its seeded times, and the screen reports the live as
        // ended.
        CourseDetailActivity activity = open("zb1").get();
        assertEquals("直播已结束", text(activity, R.id.errorInfo));
        // The overlay that gets shown is the status text's parent, so visibility is checked there.
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.errorInfo).getParent()).getVisibility());
        assertEquals("播放", text(activity, R.id.coverPlayState));
    }

    @Test
    public void returnFromPaymentReloadsTheDetail() {
        // A user of its own, so the purchase below leaves the shared test users' view of zb5
        // unpaid.
        loginNewUser("13900000001");
        liveNow("zb5");
        ActivityController<CourseDetailActivity> controller = open("zb5");
        CourseDetailActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBtnCont).getVisibility());

        // The order is created and paid directly on the server for 49, without going through the
        // payment screen.
        JSONObject order = server.createOrder(server.find("users", "xueyuanSjh", "13900000001"), "zhibo", "zb5", 49);
        ApiServer.payOrder(order.getString("orderId"));
        // A new Intent with lastPage "SuccessActivity" stands for coming back from payment. The
        // screen reloads, and because zb5 is now paid it shows the player and hides the buy bar.
        controller.newIntent(intent("zb5", "SuccessActivity"));
        waitUntil(() -> activity.findViewById(R.id.videoContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBtnCont).getVisibility());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void shareLinkAndPictureReachWeChatShare() {
        CourseDetailActivity activity = open("zb2").get();
        // Opening the share sheet requests the course's share picture. The server's last
        // getCourseSharePic call must carry courseType "zhibo".
        activity.findViewById(R.id.sharePart).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sharePic) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("zhibo", server.last("/course/getCourseSharePic").get("courseType"));

        // WeChat is not installed here: the link share stops with the SDK check's toast
        dialog.findViewById(R.id.shareLinkToWX).performClick();
        waitUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // the picture loads and goes to the WeChat SDK too
        dialog.findViewById(R.id.sharePicToPYQ).performClick();
        // A second toast means the picture share also reached the SDK's install check.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
