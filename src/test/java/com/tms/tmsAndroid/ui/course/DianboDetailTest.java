/*
 * Tests the on-demand course detail against the replacement server: tabs, pay state, lesson
 * switching, resume dialog, player menu, orientation and the audio page. start builds the screen
 * with a courseId bundle and settles its requests. open then also waits for a given tab count and
 * lays the window out, since no frames run. since finds requests in the server log made after a
 * recorded point. DianboDetailActivity.currIndex is static and is read across instances. Tests
 * that edit server tables put the rows back in finally, because the server outlives a test.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.data.model.LessonVo;
import com.tms.tmsAndroid.ui.common.MusicPlayActivity;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The on-demand detail: tabs and pay state, lessons, resume dialog, player menu, audio page. */
@RunWith(RobolectricTestRunner.class)
public class DianboDetailTest {

    /**
     * Starts the detail of a course as a list tap does, and waits until its requests (the detail's, then its tabs')
     * are answered.
     */
    static ActivityController<DianboDetailActivity> start(String courseId) {
        Bundle b = new Bundle();
        b.putString("courseId", courseId);
        ActivityController<DianboDetailActivity> c = Robolectric.buildActivity(DianboDetailActivity.class, new Intent().putExtra("bundle", b)).setup();
        // setup() only sends requests; settle runs the looper until the detail's answer and the
        // tab requests it triggers are handled.
        TestSupport.settle();
        return c;
    }

    /** Opens the detail of a course as a list tap does, waits for its tabs and lays it out (no frames run here). */
    static DianboDetailActivity open(String courseId, int tabs) {
        DianboDetailActivity a = start(courseId).get();
        // The expected count depends on course and buyer; for example db1 shows 4 tabs, while db2
        // and unbought db3 show 2.
        waitUntil(() -> ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount() == tabs);
        layout(a.getWindow().getDecorView());
        return a;
    }

    static void layout(View v) {
        // Without a measure and layout pass the RecyclerView creates no view holders. A fixed 1080
        // by 4000 EXACTLY pass gives every row room to exist.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Row position of the list, laid out. */
    static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        layout(rv);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // wrong position throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest request to path received since the log held `from` requests, or null. */
    static ApiServer.Req since(int from, String path) {
        ApiServer s = TestSupport.server();
        synchronized (s) {
            // Scans from the newest entry back to index from under the server object's monitor.
            // For example, with from 10 and 13 entries it checks 12, 11 and 10 and returns the
            // first whose path matches.
            for (int i = s.log.size() - 1; i >= from; i--) if (s.log.get(i).path.equals(path)) return s.log.get(i);
        }
        return null;
    }

    @Test
    public void freeCourseShowsFourTabsAndPlaysFirstLessonThenSwitchesSavingPosition() {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db1", 4);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        String[] titles = {"课程简介", "互动交流", "课程资料", "课后练习"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        // The detail stores needPay_<courseId> in UserPreferences; these tests expect "0" for a
        // free course and "1" for a paid one.
        assertEquals("0", UserPreferences.getInstance().getString("needPay_db1", ""));
        assertEquals(View.GONE, a.findViewById(R.id.bottomBtnCont).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoContainer).getVisibility());
        assertTrue(a.player.isPlaying());
        assertEquals(0, (int) DianboDetailActivity.currIndex);

        // the second lesson plays; the first one's position is saved on the switch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The log length before the tap marks where the switch's requests begin.
        int from = TestSupport.server().log.size();
        row(a, R.id.lessonItemsRecyView, 1).performClick();
        assertEquals(1, (int) DianboDetailActivity.currIndex);
        waitUntil(() -> since(from, "/course/savaPlayPosition") != null);
        ApiServer.Req save = since(from, "/course/savaPlayPosition");
        // The saved lesson is the one being left, ls11, not the one now playing.
        assertEquals("ls11", save.get("lessonId"));
        assertEquals("db1", save.get("courseId"));
        assertTrue(Integer.parseInt(save.get("currPosition")) >= 5000);
    }

    @Test
    public void paidCourseShowsBuyBarAndLocksPaidLessons() {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db3", 2);
        assertEquals("1", UserPreferences.getInstance().getString("needPay_db3", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomBtnCont).getVisibility());
        assertTrue(a.player.isPlaying()); // the free trial lesson
        // Row 1 of db3 is a paid lesson, so the tap is refused with a toast and currIndex stays 0.
        row(a, R.id.lessonItemsRecyView, 1).performClick();
        assertEquals("该视频暂无权限观看！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) DianboDetailActivity.currIndex);

        // trial request: the answer in the bottom sheet, whose call button dials the service phone
        a.findViewById(R.id.reqToWatch).performClick();
        // The trial answer arrives by request, so the test waits until the latest dialog holds the
        // phone number view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.photoNum) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.callPhone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("01012345678", dial.getData().toString());
    }

    @Test
    public void freeCourseWithoutLessonsKeepsItsHeaderAndNoPlayer() {
        ApiServer s = TestSupport.server();
        // Removes db2's lessons for this test only; finally adds the same objects back.
        List<JSONObject> lessons = s.where("lessons", "dianboId", "db2");
        s.table("lessons").removeAll(lessons);
        try {
            TestSupport.loginAs("13800000000", "123456");
            DianboDetailActivity a = open("db2", 2);
            assertEquals(View.VISIBLE, a.findViewById(R.id.detailHeader).getVisibility());
            // With no lessons the screen never creates a player, but the header stays visible.
            assertNull(a.player);
        } finally {
            s.table("lessons").addAll(lessons);
        }
    }

    @Test
    public void screenRecreatedBySystemRebuildsItsTabs() {
        TestSupport.loginAs("13800000000", "123456");
        ActivityController<DianboDetailActivity> c = start("db1"); // desc, comments, slides and test tabs
        waitUntil(() -> ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount() == 4);
        layout(c.get().getWindow().getDecorView());
        // recreate destroys the screen and builds a new instance as a system restart would; the
        // new one must request and rebuild all four tabs.
        c.recreate();
        DianboDetailActivity a = c.get();
        waitUntil(() -> ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount() == 4);
        layout(a.getWindow().getDecorView());
        // The test tab's web view loads the course test page with the logged-in user's id and the
        // course id as query parameters.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.courseTestWebView)).getLastLoadedUrl().endsWith("/course/courseTest.html?userId=u1&courseId=db1"));
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void leavingTheScreenPausesThePlayerAndComingBackResumesIt() {
        TestSupport.loginAs("13800000000", "123456");
        ActivityController<DianboDetailActivity> c = start("db2");
        waitUntil(() -> c.get().player != null && c.get().player.isPlaying());
        c.pause();
        assertFalse(c.get().player.isPlaying());
        c.resume();
        assertTrue(c.get().player.isPlaying());
    }

    @Test
    public void fullscreenButtonTurnsTheSameScreenToLandscapeAndBack() {
        TestSupport.loginAs("13800000000", "123456");
        ActivityController<DianboDetailActivity> c = start("db2");
        DianboDetailActivity a = c.get();
        waitUntil(() -> a.player != null && a.player.isPlaying());
        // The fullscreen tap runs with overlay drawing allowed.
        ShadowSettings.setCanDrawOverlays(true);
        a.findViewById(R.id.coverFullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        turnAndBack(c, a.findViewById(R.id.videoContainer));
    }

    /** The screen turns to landscape and back: the same activity lays the player out fullscreen, then at its height again. */
    static void turnAndBack(ActivityController<?> c, View video) {
        // Keeps the portrait height so the return to portrait can be checked against it.
        int height = video.getLayoutParams().height;
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange returns the same instance only when the activity handles the change
        // itself; assertSame proves it was not recreated.
        assertSame(c.get(), c.configurationChange().get());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+port");
        assertSame(c.get(), c.configurationChange().get());
        assertEquals(height, video.getLayoutParams().height);
    }

    @Test
    public void boughtCourseReloadsItsTabsWithOnePlayerAndTakesTheAudioPageBack() {
        // A newly registered user who owns nothing, so db3 starts unbought with 2 tabs.
        LiveCourseDetailTest.loginNewUser("13900000002");
        ActivityController<DianboDetailActivity> c = start("db3");
        DianboDetailActivity a = c.get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getTabCount() == 2);
        ApiServer s = TestSupport.server();
        // Creates and pays a 199 order for db3 directly on the server. A new intent carrying
        // lastPage SuccessActivity then makes the open screen reload as bought.
        ApiServer.payOrder(s.createOrder(s.find("users", "xueyuanSjh", "13900000002"), "dianbo", "db3", 199).getString("orderId"));
        Bundle back = new Bundle();
        back.putString("courseId", "db3");
        back.putString("lastPage", "SuccessActivity");
        c.newIntent(new Intent().putExtra("bundle", back));
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("课后练习", tabs.getTabAt(2).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.bottomBtnCont).getVisibility());
        // One child in the video container shows the reload did not stack a second player view.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.videoContainer)).getChildCount());
        assertTrue(a.player.isPlaying());

        // the audio page moves on to the second lesson, now bought; back on the detail it plays
        a.findViewById(R.id.coverAudio).performClick();
        // The audio page is started for a result. The test builds it itself from that intent, then
        // feeds its result back to the detail.
        ShadowActivity.IntentForResult audio = shadowOf(a).getNextStartedActivityForResult();
        MusicPlayActivity m = Robolectric.buildActivity(MusicPlayActivity.class, audio.intent).setup().get();
        m.findViewById(R.id.nextAudioBtn).performClick();
        m.findViewById(R.id.back_btn).performClick();
        shadowOf(a).receiveResult(audio.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals(1, (int) DianboDetailActivity.currIndex);
        assertEquals("对话理解训练", ((TextView) a.findViewById(R.id.coverTitle)).getText().toString());
    }

    @Test
    public void savedPositionPastOneMinuteOffersToResumeFiveSecondsBack() {
        ApiServer s = TestSupport.server();
        TestSupport.loginAs("13700000000", "123456");
        JSONObject pos = new JSONObject();
        pos.put("userId", "u3");
        pos.put("lessonId", "ls41");
        // A saved 125000 ms is past one minute. Confirming resumes 5000 ms earlier, at 120000.
        pos.put("currPosition", 125000);
        pos.put("duration", 1800000);
        s.table("playPositions").add(pos);

        DianboDetailActivity a = open("db4", 2);
        Dialog dialog = a.resumeDialog;
        assertTrue(dialog.isShowing());
        assertEquals("是否继续您上次的观看", ((TextView) dialog.findViewById(R.id.msgTextView)).getText().toString());
        dialog.findViewById(R.id.confirmLayout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(120000, a.player.getCurrentPosition());
    }

    @Test
    public void playerMenuSetsSpeedAndSwitchesQualityKeepingPosition() {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db1", 4);
        List<String> sources = new ArrayList<>();
        // Records the URL of every data source set on the player, so the quality switch can be
        // checked.
        a.player.setOnPlayerEventListener((code, b) -> {
            if (code == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) sources.add(((DataSource) b.getSerializable("serializable_data")).getData());
        });
        a.findViewById(R.id.speedBtn4).performClick();
        int p0 = a.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // At this speed, 10 s of looper time moves the position 20000 ms: p0 plus 10000 times 2.
        assertEquals(p0 + 20000, a.player.getCurrentPosition());

        int p1 = a.player.getCurrentPosition();
        a.findViewById(R.id.playUrlLow).performClick();
        assertEquals("http://127.0.0.1/media/db1/1_low.mp4", sources.get(sources.size() - 1));
        // Switching quality sets the low URL but keeps the playing position.
        assertEquals(p1, a.player.getCurrentPosition());
    }

    @Test
    public void audioPageStepsThroughLessonsAndHandsBackItsIndex() {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db1", 4);
        a.findViewById(R.id.coverAudio).performClick();
        ShadowActivity.IntentForResult audio = shadowOf(a).getNextStartedActivityForResult();
        // The audio page is started with request code 101.
        assertEquals(101, audio.requestCode);
        MusicPlayActivity m = Robolectric.buildActivity(MusicPlayActivity.class, audio.intent).setup().get();
        TextView lessonTitle = m.findViewById(R.id.lessonTitle);
        assertEquals("第一课 声母", lessonTitle.getText().toString());
        // Previous on the first lesson only toasts. Next twice reaches the third of three lessons,
        // and a further next toasts that it is the last.
        m.findViewById(R.id.lastAudioBtn).performClick();
        assertEquals("当前音频已经是第一个音频了", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.nextAudioBtn).performClick();
        m.findViewById(R.id.nextAudioBtn).performClick();
        assertEquals("第三课 声调与拼读", lessonTitle.getText().toString());
        m.findViewById(R.id.nextAudioBtn).performClick();
        assertEquals("已经是最后一个音频了", ShadowToast.getTextOfLatestToast());

        int from = TestSupport.server().log.size();
        // Going back saves the position for the course and returns currIndex 2, which the detail
        // applies once it receives the result.
        m.findViewById(R.id.back_btn).performClick();
        assertTrue(m.isFinishing());
        waitUntil(() -> since(from, "/course/savaPlayPosition") != null);
        assertEquals("db1", since(from, "/course/savaPlayPosition").get("courseId"));
        Intent result = shadowOf(m).getResultIntent();
        assertEquals(2, result.getIntExtra("currIndex", -1));
        shadowOf(a).receiveResult(audio.intent, Activity.RESULT_OK, result);
        assertEquals(2, (int) DianboDetailActivity.currIndex);
    }

    @Test
    public void audioPageKeepsItsLessonWhenThePreviousOrNextHasNoAudio() {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db1", 4);
        row(a, R.id.lessonItemsRecyView, 1).performClick();
        a.findViewById(R.id.coverAudio).performClick();
        Intent audio = shadowOf(a).getNextStartedActivityForResult().intent;
        // The lesson list travels inside the intent's bundle. Blanking the mp3 of lessons 0 and 2
        // around the current lesson 1 leaves neither neighbour with audio.
        List<LessonVo> lessons = (List<LessonVo>) audio.getBundleExtra("bundle").getSerializable("lessonList");
        lessons.get(0).setMp3Url("");
        lessons.get(2).setMp3Url("");
        for (int button : new int[]{R.id.lastAudioBtn, R.id.nextAudioBtn}) {
            // A fresh audio page is built from the same edited intent on each pass, so each button
            // is tried starting from lesson 1.
            MusicPlayActivity m = Robolectric.buildActivity(MusicPlayActivity.class, audio).setup().get();
            m.findViewById(button).performClick();
            assertEquals("未找到播放源，暂不可播放", ShadowToast.getTextOfLatestToast());
            m.findViewById(R.id.back_btn).performClick();
            assertEquals(1, shadowOf(m).getResultIntent().getIntExtra("currIndex", -1));
        }
    }
}
