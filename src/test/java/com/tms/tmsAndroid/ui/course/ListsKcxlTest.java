/*
 * Tests KcxlActivity (a kcdl's series), CourseKcxlListActivity (a kcxl's courses), the
 * KcdlKcxlActivity picker and the KcdlPicActivity poster page under Robolectric, reusing
 * ListsScreensTest's helpers to open screens with a "bundle" extra, count rows and read started
 * activities. A screen waits for its server answer, then shows either its list or, when payment is
 * needed, payLayout with the price and a WebView holding the description. The pay test adds a user
 * of its own and paid orders to the shared server, and the description test puts back the rows it
 * changes. share drives the title bar's share dialog, and shownPage reads what a WebView was
 * given.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.bundle;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.chip;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.open;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.opened;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.pullUp;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.row;
import static com.tms.tmsAndroid.ui.course.ListsScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;

/** Category (kcdl) and series (kcxl) pages, the picker and the poster page. */
@RunWith(RobolectricTestRunner.class)
public class ListsKcxlTest {
    /**
     * The shared ApiServer, read for the last request made to a path and used to change or add
     * rows.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Every test starts logged out; only the pay test logs in, and it logs out again at its
        // end.
        TestSupport.logout();
    }

    @Test
    public void categoryNeedingPayShowsPayViewAndBuyOpensPay() {
        KcxlActivity a = open(KcxlActivity.class, bundle("kcdlId", "kd2", "kcdlName", "HSK备考"));
        // kd2 needs payment, so payLayout shows and the list's refresh layout is gone.
        waitUntil(() -> a.findViewById(R.id.payLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals("299", ((TextView) a.findViewById(R.id.kcdlPriceTextView)).getText().toString());
        a.findViewById(R.id.buyBtn).performClick();
        // sorted gives a key-ordered string of the bundle: PayActivity gets the category id as
        // courseId, with courseType kcdl.
        assertEquals("{courseId=kd2, courseType=kcdl}", sorted(opened(a, PayActivity.class)));
    }

    @Test
    public void freeCategoryListsSeriesAndRoutes() {
        KcxlActivity a = open(KcxlActivity.class, bundle("kcdlId", "kd1", "kcdlName", "汉语基础"));
        // per series: header, its courses, footer
        waitUntil(() -> rows(a, R.id.zhiboRecyclerView) == 9);
        RecyclerView rv = a.findViewById(R.id.zhiboRecyclerView);
        // Row 0 is the first series' header, and its more view opens that series by id and name.
        row(rv, 0).findViewById(R.id.more).performClick();
        assertEquals("{kcxlId=kx1, kcxlName=拼音系列}", sorted(opened(a, CourseKcxlListActivity.class)));
        // Row 2 is a course row inside that series; it opens DianboDetailActivity with the course
        // id.
        row(rv, 2).performClick();
        assertEquals("db1", opened(a, DianboDetailActivity.class).getString("courseId"));
    }

    @Test
    public void unpaidSeriesCardOpensSeriesAndShareLinkGoesToWeChat() {
        KcxlActivity a = open(KcxlActivity.class, bundle("kcdlId", "kd3", "kcdlName", "中华文化"));
        // kd3 gives three rows, and tapping the series card at row 1 opens that series' list.
        waitUntil(() -> rows(a, R.id.zhiboRecyclerView) == 3);
        row(a.findViewById(R.id.zhiboRecyclerView), 1).performClick();
        assertEquals("{kcxlId=kx4, kcxlName=诗词与成语系列}", sorted(opened(a, CourseKcxlListActivity.class)));

        // share also checks that the share picture was requested with the page's own id, kd3 here.
        share(a, "kd3", R.id.shareLinkToWX);
    }

    @Test
    public void categorySharePictureLoadsAndGoesToWeChat() {
        KcxlActivity a = open(KcxlActivity.class, bundle("kcdlId", "kd1", "kcdlName", "汉语基础"));
        waitUntil(() -> rows(a, R.id.zhiboRecyclerView) == 9);
        share(a, "kd1", R.id.sharePicToWX);
    }

    /** The title bar's "分享": the dialog shows the page's share picture; each target reaches the WeChat SDK (not installed here). */
    private void share(androidx.appcompat.app.AppCompatActivity a, String courseId, int target) {
        // rightBtn in the custom action bar view is the share button.
        a.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        // The wait ends only once the dialog holds the target view; a dialog existing is not
        // enough, since the picture may still be loading.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(target) != null);
        // The picture request carries the page's id as courseId, series ids included.
        assertEquals(courseId, server.last("/course/getCourseSharePic").get("courseId"));
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        // Each share target ends in this toast because WeChat is not installed in the test
        // environment.
        waitUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seriesPagesAppendKeepTickingAndShare() {
        CourseKcxlListActivity a = open(CourseKcxlListActivity.class, bundle("kcxlId", "kx2", "kcxlName", "汉字书写系列"));
        // Page 1 has two rows; pullUp loads a third.
        waitUntil(() -> rows(a, R.id.mRecyclerView) == 2);
        pullUp(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> rows(a, R.id.mRecyclerView) == 3);
        NewMultCourseItemAdapter adapter = (NewMultCourseItemAdapter) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter();
        CourseItemVo first = (CourseItemVo) ((MyItem) adapter.getData().get(0)).getObject();
        long before = first.getServerSecondTime();
        // serverSecondTime of a page-1 item keeps rising after the append, so its countdown is
        // still ticking.
        waitUntil(() -> first.getServerSecondTime() > before);
        row(a.findViewById(R.id.mRecyclerView), 2).performClick();
        assertEquals("db4", opened(a, DianboDetailActivity.class).getString("courseId"));
        // Sharing to moments uses the same picture request, this time with the series id.
        share(a, "kx2", R.id.shareLinkToPYQ);
    }

    @Test
    public void seriesNeedingPayBuysAndComesBackPaidByCourseId() {
        CourseKcxlListActivity a = open(CourseKcxlListActivity.class, bundle("kcxlId", "kx3", "kcxlName", "HSK四级系列"));
        waitUntil(() -> a.findViewById(R.id.payLayout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.buyBtn).performClick();
        // PayActivity gets the series id as courseId, with courseType kcxl.
        assertEquals("{courseId=kx3, courseType=kcxl}", sorted(opened(a, PayActivity.class)));

        // a buyer of its own, so the paid order touches no other test's user
        JSONObject buyer = JSONObject.parseObject("{\"id\":\"listsBuyer\",\"xueyuanSjh\":\"13600000077\",\"password\":\"123456\"}");
        // The buyer goes into users so loginAs can find it.
        server.table("users").add(buyer);
        TestSupport.loginAs("13600000077", "123456");
        JSONObject order = server.createOrder(buyer, "kcxl", "kx3", 199);
        // Creating and paying the order marks kx3 as bought by this buyer.
        ApiServer.payOrder(order.getString("orderId"));
        // SuccessActivity reopens the page with PayActivity's bundle
        CourseKcxlListActivity back = open(CourseKcxlListActivity.class, bundle("courseId", "kx3", "courseType", "kcxl", "lastPage", "SuccessActivity"));
        waitUntil(() -> rows(back, R.id.mRecyclerView) == 2);
        assertEquals(View.GONE, back.findViewById(R.id.payLayout).getVisibility());
        ActivityController<KcxlActivity> controller = Robolectric.buildActivity(KcxlActivity.class,
                new Intent().putExtra("bundle", bundle("courseId", "kd2", "courseType", "kcdl", "lastPage", "SuccessActivity"))).setup();
        KcxlActivity category = controller.get();
        // kd2 is still unpaid here, so payLayout shows, and the request asks by kcdlId kd2 taken
        // from the courseId key.
        waitUntil(() -> category.findViewById(R.id.payLayout).getVisibility() == View.VISIBLE);
        assertEquals("kd2", server.last("/course/getCourseDataByKcdl").get("kcdlId"));
        // the category page still open (singleTask) is handed the new intent after paying: it reloads
        ApiServer.payOrder(server.createOrder(buyer, "kcdl", "kd2", 299).getString("orderId"));
        // After kd2 is paid, the same bundle goes in through newIntent, and the still-open
        // activity must reload until payLayout is gone.
        controller.newIntent(new Intent().putExtra("bundle", bundle("courseId", "kd2", "courseType", "kcdl", "lastPage", "SuccessActivity")));
        waitUntil(() -> category.findViewById(R.id.payLayout).getVisibility() == View.GONE);
        // Logging out keeps the buyer's login from carrying into the next test.
        TestSupport.logout();
    }

    @Test
    public void payPagesShowStyledDescriptionsAndShareBeforeTheListAnswers() {
        String desc = "<p style=\"color:#c00\">满100%可退</p><img src=\"a.png\">";
        // shown differs from desc only by the style the pages add to the img tag.
        String shown = "<p style=\"color:#c00\">满100%可退</p><img style=max-width:100%;height:auto src=\"a.png\">";
        JSONObject kx3 = server.find("kcxl", "kcxlId", "kx3"), kd2 = server.find("kcdl", "kcdlId", "kd2");
        String kx3Desc = kx3.getString("kcxlDesc"), kd2Desc = kd2.getString("kcdlDesc");
        // Both descriptions are set before the screens open, and the finally block restores them.
        kx3.put("kcxlDesc", desc);
        kd2.put("kcdlDesc", desc);
        try {
            // the title bar's share tapped before the series' list is asked for (onResume)
            ActivityController<CourseKcxlListActivity> series = Robolectric.buildActivity(CourseKcxlListActivity.class,
                    new Intent().putExtra("bundle", bundle("kcxlId", "kx3", "kcxlName", "HSK四级系列"))).create();
            // Only onCreate has run, so share must work before the list request made in onResume.
            share(series.get(), "kx3", R.id.shareLinkToWX);
            // Start and resume then trigger the list load, and payLayout with the description
            // appears.
            CourseKcxlListActivity a = series.start().resume().get();
            waitUntil(() -> a.findViewById(R.id.payLayout).getVisibility() == View.VISIBLE);
            // shownPage returns '#c00' and '100%' intact only if the page text reached the WebView
            // unchanged.
            assertEquals(shown, shownPage(a.findViewById(R.id.kcdlWebView)));
            KcxlActivity k = open(KcxlActivity.class, bundle("kcdlId", "kd2", "kcdlName", "HSK备考"));
            waitUntil(() -> k.findViewById(R.id.payLayout).getVisibility() == View.VISIBLE);
            assertEquals(shown, shownPage(k.findViewById(R.id.kcdlWebView)));
        } finally {
            kx3.put("kcxlDesc", kx3Desc);
            kd2.put("kcdlDesc", kd2Desc);
        }
    }

    /** The page a WebView shows: text given to loadData without base64 is read as a URL, so it ends at '#' and its %XX are decoded. */
    static String shownPage(WebView web) {
        ShadowWebView w = shadowOf(web);
        // Text given to loadDataWithBaseURL is returned as given. Otherwise loadData's text is cut
        // at the first '#' and then its %XX are decoded, so '<p style="color:#c00">' would come
        // back as '<p style="color:'. A full match therefore shows the page used
        // loadDataWithBaseURL or escaped '#' and '%'.
        return w.getLastLoadDataWithBaseURL() != null ? w.getLastLoadDataWithBaseURL().data : Uri.decode(w.getLastLoadData().data.split("#")[0]);
    }

    @Test
    public void pickerRoutesByCategoryNeedPay() {
        // The picker opens without any bundle and shows seven chips once loaded.
        KcdlKcxlActivity a = open(KcdlKcxlActivity.class, null);
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.auto_wrap_line_layout)).getChildCount() == 7);
        ViewGroup chips = a.findViewById(R.id.auto_wrap_line_layout);
        // A series whose category needs payment routes to that category's page, kd2, rather than
        // to the series.
        chip(chips, R.id.kcxlName, "HSK四级系列").performClick();
        assertEquals("{kcdlId=kd2, kcdlName=HSK备考}", sorted(opened(a, KcxlActivity.class)));
        // A series in a free category opens the series list itself.
        chip(chips, R.id.kcxlName, "拼音系列").performClick();
        assertEquals("{kcxlId=kx1, kcxlName=拼音系列}", sorted(opened(a, CourseKcxlListActivity.class)));
    }

    @Test
    public void posterPageBridgeAlertsSharesAndGoesBack() throws Exception {
        KcdlPicActivity a = open(KcdlPicActivity.class, bundle("userId", "u1"));
        WebView web = a.findViewById(R.id.courseTestWebView);
        // The poster URL carries the bundle's userId and clientType=android.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("haibao-android.html?userId=u1&clientType=android"));
        KcdlPicActivity.PicJsBridge bridge = (KcdlPicActivity.PicJsBridge) shadowOf(web).getJavascriptInterface("android");

        // the WebView calls its bridge on a thread of its own
        CompletableFuture.runAsync(() -> bridge.alertS("已保存")).join();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());

        // A real 20 by 20 PNG in the cache dir, so sharePic is given a readable picture file.
        File pic = new File(a.getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Also called off the main thread, as the WebView would call it.
        CompletableFuture.runAsync(() -> bridge.sharePic(pic.getPath())).join();
        waitUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // backpage finishes the activity.
        bridge.backpage();
        waitUntil(a::isFinishing);
    }

    static String sorted(android.os.Bundle b) {
        // The entries are copied into a TreeMap, filled by an anonymous subclass's instance
        // initializer, so the keys print in order whatever order the Bundle keeps them in, e.g.
        // {courseId=kd2, courseType=kcdl}.
        return new java.util.TreeMap<String, Object>() {{
            for (String k : b.keySet()) put(k, b.get(k));
        }}.toString();
    }
}
