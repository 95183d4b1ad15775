/*
 * Tests the report screens against the shared ApiServer. ReportActivity lists categories,
 * ReportSubmitActivity sends a report, and ReportHisActivity pages through the user's history.
 * Screens are started and read back through ListsScreensTest's open, bundle, opened, rows, row and
 * pullUp helpers, so every screen receives and passes its arguments in a "bundle" extra. The
 * history test clears user u2's reports and adds its own, so its page counts depend on no other
 * test.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.bundle;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.open;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.opened;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.pullUp;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.row;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Reporting a comment (category, form) and the report history. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * Fetched afresh in each setUp from TestSupport.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Reads a TextView inside the row at the given position, found through ListsScreensTest.row.
     */
    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTapOpensTheFormWithTheBundleAndCategory() {
        ReportActivity a = open(ReportActivity.class, bundle("bizType", "dianbo", "bizId", "cm1"));
        // The category list loads from the server; four rows mark it as loaded.
        waitUntil(() -> rows(a, R.id.itemsRecyView) == 4);
        RecyclerView rv = a.findViewById(R.id.itemsRecyView);
        assertEquals("广告骚扰", text(rv, 1, R.id.categoryName));
        row(rv, 1).performClick();
        // Tapping a category passes the incoming bizType and bizId through, together with its own
        // categoryId (rc2 for position 1).
        Bundle args = opened(a, ReportSubmitActivity.class);
        assertEquals("rc2", args.getString("categoryId"));
        assertEquals("cm1", args.getString("bizId"));
        assertEquals("dianbo", args.getString("bizType"));

        a.findViewById(R.id.rightBtn).performClick(); // title-bar "举报记录"
        // Only checks which screen opened; the history itself is covered below.
        opened(a, ReportHisActivity.class);
    }

    @Test
    public void submitStoresTheReportForTheUserAndCloses() {
        // The user logged in here has userId u1, and the assertion below reads that user's
        // reports.
        TestSupport.loginAs("13800000000", "123456");
        ReportSubmitActivity a = open(ReportSubmitActivity.class, bundle("bizType", "dianbo", "bizId", "cm1", "categoryId", "rc2"));
        // The category name and hint are loaded by categoryId, so waiting for the name marks that
        // load as done.
        waitUntil(() -> "广告骚扰".equals(((TextView) a.findViewById(R.id.categoryNameTV)).getText().toString()));
        assertEquals("请说明广告出现的位置", ((TextView) a.findViewById(R.id.topMsgTV)).getText().toString());

        ((EditText) a.findViewById(R.id.reportDetail)).setText("评论里有广告链接");
        a.findViewById(R.id.reportSubmitBtn).performClick();
        // A successful submit finishes the screen, and the success toast is checked after.
        waitUntil(a::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        List<JSONObject> mine = server.where("reports", "userId", "u1");
        // add appends, so the newest report is the last row for u1.
        JSONObject stored = mine.get(mine.size() - 1);
        assertEquals("评论里有广告链接", stored.getString("reportContent"));
        assertEquals("cm1", stored.getString("bizId"));
        assertEquals("rc2", stored.getString("categoryId"));
    }

    @Test
    public void historyListsTheUsersReportsPageByPage() {
        TestSupport.loginAs("13900000000", "123456");
        // Leaves u2 with only the three reports added next, so page sizes can be asserted exactly.
        server.table("reports").removeIf(r -> "u2".equals(((JSONObject) r).getString("userId")));
        for (String text : new String[]{"第一条", "第二条", "第三条"}) addReport(text);
        ReportHisActivity a = open(ReportHisActivity.class, null);
        // The first page shows two rows: three reports give 2 rows now and 3 after loading more.
        waitUntil(() -> rows(a, R.id.itemsRecyView) == 2);
        RecyclerView rv = a.findViewById(R.id.itemsRecyView);
        // Newest first, so "第三条" tops the list. The same row also shows the text of comment cm1,
        // the name of category rc4, and stat "0" as "待处理".
        assertEquals("第三条", text(rv, 0, R.id.reportContent));
        assertEquals("老师，第三声怎么读才标准？", text(rv, 0, R.id.bizContent));
        assertEquals("其他问题", text(rv, 0, R.id.bizCategory));
        assertEquals("待处理", text(rv, 0, R.id.reportStat));

        // pullUp triggers a load-more, which brings the oldest report in as row 2.
        pullUp(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> rows(a, R.id.itemsRecyView) == 3);
        assertEquals("第一条", text(rv, 2, R.id.reportContent));

        // pulling down starts again from the first page, newest first
        addReport("第四条");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the load-more ends
        View refresh = a.findViewById(R.id.smartRefreshLayout);
        // A synthetic downward drag on the refresh layout: down at y 100, moves to 300 and 600, up
        // at 600, all at x 100 with one timestamp.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Refreshing reloads only page one, so the list drops back to two rows with the new "第四条"
        // first.
        waitUntil(() -> rows(a, R.id.itemsRecyView) == 2);
        assertEquals("第四条", text(rv, 0, R.id.reportContent));
    }

    /**
     * Appends a report by u2 on comment cm1 in category rc4 with stat "0". ctime is the current
     * time, so each later call gets an equal or later ctime.
     */
    private void addReport(String text) {
        JSONObject r = new JSONObject();
        r.put("userId", "u2");
        r.put("bizId", "cm1");
        r.put("categoryId", "rc4");
        r.put("reportContent", text);
        r.put("ctime", System.currentTimeMillis());
        r.put("stat", "0");
        server.table("reports").add(r);
    }
}
