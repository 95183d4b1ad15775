/*
 * Exercises paging, countdown ticking, routing and tag filtering on the course list screens, plus
 * row reuse in the course adapters, all under Robolectric. The static helpers are shared with
 * ListsKcxlTest and DianboTabsTest: open builds a screen with a "bundle" extra, rows and row read
 * a RecyclerView, pullUp and pullDown feed touch gestures to the refresh layout, rebound binds one
 * holder twice, and chip finds a tag view by its text. Screens load asynchronously, so the checks
 * wait on row counts, and row lays the list out first so the wanted holder exists.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.data.adapter.CourseItemAdapter;
import com.tms.tmsAndroid.data.adapter.DianboItemAdapter;
import com.tms.tmsAndroid.data.adapter.MulityCourseAdapter;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.KcdlKcxlAdapter;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.MultCourseItemAdapter;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.holder.multypeCourse.DianboItemHolder;
import com.tms.tmsAndroid.data.holder.multypeCourse.ZhiboItemHolder;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.MyView.MyScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The course list screens (live, on-demand, offline, free with tags) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ListsScreensTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Screens start logged out.
        TestSupport.logout();
    }

    static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent();
        // Without a bundle the intent gets no "bundle" extra at all, not an empty one.
        if (bundle != null) intent.putExtra("bundle", bundle);
        // setup takes the activity through create, start and resume, so by the time it returns the
        // screen has asked for its data.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Bundle bundle(String... keyValues) {
        Bundle b = new Bundle();
        // Arguments are read as key, value pairs, so bundle("a", "1", "b", "2") gives a=1 and b=2;
        // an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    /** Lays the whole list out, so every row has a view, and gives the row at position. */
    static View row(RecyclerView rv, int position) {
        // 1080 by 8000 pixels is tall enough to lay out every row of these short lists; a row
        // outside that area would have no holder, and the call would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger scrolling the list to its end and dragging on: the refresh layout loads more. */
    static void pullUp(View refreshLayout) {
        ((android.view.ViewGroup) refreshLayout).getChildAt(0).scrollBy(0, 100000);
        // Down at y 600, moving through 400 to 100: an upward drag of 500 pixels with the content
        // already scrolled to its end.
        drag(refreshLayout, 600, 400, 100);
    }

    /** Once a load-more has closed, a finger dragging the list down from its top: the refresh layout reloads page 1. */
    static void pullDown(View refreshLayout) {
        // 300 ms of main-looper time pass first, since a drag that comes while the earlier
        // load-more is still closing may not start a refresh.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ((android.view.ViewGroup) refreshLayout).getChildAt(0).scrollBy(0, -100000);
        // Down at y 100, through 300 to 600: a downward drag of 500 pixels with the content at its
        // top.
        drag(refreshLayout, 100, 300, 600);
    }

    /**
     * The four events share downTime t, come 10 ms apart at x 100 with meta state 0, and go to the
     * refresh layout itself so it sees the whole gesture.
     */
    private static void drag(View refreshLayout, int downY, int midY, int upY) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, downY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, midY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, upY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, upY, 0));
    }

    /** The list's row count, -1 while the screen has not set its adapter yet. */
    static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // -1 can never equal an expected count, so the waits keep going until the adapter exists.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The screen opened last and the "bundle" it was given. */
    static Bundle opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Same check as DianboTabsTest.opened: one started intent is consumed per call.
        return next.getBundleExtra("bundle");
    }

    static String title(Activity a) {
        // The title is bar_text in the action bar's custom view.
        return ((TextView) ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar().getCustomView().findViewById(R.id.bar_text)).getText().toString();
    }

    @Test
    public void liveListPagesTicksRoutesAndRefreshes() {
        CourseListActivity a = open(CourseListActivity.class, null);
        assertEquals("在线直播", title(a));
        // Page 1 of the live list has two rows, and pullUp appends the third, which comes from
        // page 2.
        waitUntil(() -> rows(a, R.id.purchasedRecyclerView) == 2);
        pullUp(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> rows(a, R.id.purchasedRecyclerView) == 3);
        RecyclerView rv = a.findViewById(R.id.purchasedRecyclerView);
        assertEquals("HSK四级阅读精讲", ((TextView) row(rv, 2).findViewById(R.id.title)).getText().toString());
        CourseItemVo live = (CourseItemVo) ((MyItem) ((NewMultCourseItemAdapter) rv.getAdapter()).getData().get(1)).getObject(); // zb2, type 0
        long start = live.getServerSecondTime();
        // The live item's serverSecondTime rises while the screen is open, showing its countdown
        // ticks.
        waitUntil(() -> live.getServerSecondTime() > start);
        row(rv, 0).performClick();
        // Row 0 is zb1, and a live course opens CourseDetailActivity.
        assertEquals("zb1", opened(a, CourseDetailActivity.class).getString("courseId"));
        // Pulling down reloads page 1, so the list drops back to two rows.
        pullDown(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> rows(a, R.id.purchasedRecyclerView) == 2);
    }

    @Test
    public void onDemandListRoutesToDianboDetail() {
        DianboListActivity a = open(DianboListActivity.class, null);
        waitUntil(() -> rows(a, R.id.dianboRecyclerView) == 2);
        // Row 1 is db2, and on-demand rows open DianboDetailActivity.
        row(a.findViewById(R.id.dianboRecyclerView), 1).performClick();
        assertEquals("db2", opened(a, DianboDetailActivity.class).getString("courseId"));
    }

    @Test
    public void previewListMixesLiveAndOnDemandRows() {
        CoursePreviewListActivity a = open(CoursePreviewListActivity.class, null);
        assertEquals("线下课程", title(a));
        waitUntil(() -> rows(a, R.id.previewRecyclerView) == 2);
        pullUp(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> rows(a, R.id.previewRecyclerView) == 3);
        RecyclerView rv = a.findViewById(R.id.previewRecyclerView);
        // Row 2, which came from page 2, is an on-demand course, so this list routes by row type.
        row(rv, 2).performClick();
        assertEquals("db4", opened(a, DianboDetailActivity.class).getString("courseId"));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp") // a screen the first page overfills, so it can scroll to the bottom
    public void freeListPagesAtBottomAndFiltersByTag() {
        CourseFreeListActivity a = open(CourseFreeListActivity.class, bundle("transType", "free", "pageTitle", "免费课程"));
        assertEquals("免费课程", title(a));
        MyScrollView scroll = a.findViewById(R.id.myScrollView);
        // Waits until the content is taller than the scroll view; otherwise scrolling to the
        // bottom would not move.
        waitUntil(() -> rows(a, R.id.freeRecyclerView) == 2 && scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // Scrolling past the end takes MyScrollView to its bottom, which loads the next page.
        scroll.scrollTo(0, 100000);
        // the next page; with the pictures shown, the list's relayout may reach the bottom again and bring the last one
        waitUntil(() -> rows(a, R.id.freeRecyclerView) >= 4);
        // Lets the remaining loads finish, so the row count stops changing before the tags are
        // read.
        TestSupport.settle();

        android.view.ViewGroup tags = a.findViewById(R.id.auto_wrap_line_layout);
        assertEquals(3, tags.getChildCount());
        // Tapping a tag filters the list: the request carries currBqId bq2, the title becomes the
        // tag's name, and row 0 becomes zb4.
        chip(tags, R.id.bqName, "书写").performClick();
        RecyclerView rv = a.findViewById(R.id.freeRecyclerView);
        waitUntil(() -> "zb4".equals(((CourseItemVo) ((MyItem) ((NewMultCourseItemAdapter) rv.getAdapter()).getData().get(0)).getObject()).getId()));
        assertEquals("bq2", TestSupport.server().last("/course/getCoutseListByTransType").get("currBqId"));
        assertEquals("书写", title(a));
        row(rv, 1).performClick();
        assertEquals("zb2", opened(a, CourseDetailActivity.class).getString("courseId"));
    }

    @Test
    public void listsAnsweredAfterLeavingStartNoCountdownTicks() throws InterruptedException {
        // Collects the counting-down items from five screens left before their answers, then
        // checks that none of their times change.
        java.util.List<CourseItemVo> live = new java.util.ArrayList<>();
        leftBeforeAnswer(CourseListActivity.class, null, R.id.purchasedRecyclerView, live);
        leftBeforeAnswer(CoursePreviewListActivity.class, null, R.id.previewRecyclerView, live);
        leftBeforeAnswer(CourseFreeListActivity.class, bundle("transType", "free", "pageTitle", "免费课程"), R.id.freeRecyclerView, live);
        leftBeforeAnswer(KcxlActivity.class, bundle("kcdlId", "kd1", "kcdlName", "汉语基础"), R.id.zhiboRecyclerView, live);
        leftBeforeAnswer(CourseKcxlListActivity.class, bundle("kcxlId", "kx2", "kcxlName", "汉字书写系列"), R.id.mRecyclerView, live);
        // The times are snapshotted as a string, so the later comparison sees the values as they
        // were then, not the live objects.
        String times = live.stream().map(CourseItemVo::getServerSecondTime).collect(java.util.stream.Collectors.toList()).toString();
        // More than a second of real time passes and the main looper is idled, so a countdown that
        // had started would have changed a value.
        Thread.sleep(1100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(times, live.stream().map(CourseItemVo::getServerSecondTime).collect(java.util.stream.Collectors.toList()).toString());
    }

    /** Opens a list screen, leaves it before its list is answered, and adds the answer's counting-down rows (type 0) to live. */
    private static void leftBeforeAnswer(Class<? extends Activity> screen, Bundle bundle, int listId, java.util.List<CourseItemVo> live) {
        Intent intent = new Intent();
        if (bundle != null) intent.putExtra("bundle", bundle);
        Activity a;
        synchronized (TestSupport.server()) { // the server answers only once the screen is gone
            a = Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy().get();
        }
        // Once the lock is released, settle lets the late answer arrive and fill the destroyed
        // screen's adapter.
        TestSupport.settle();
        int before = live.size();
        for (Object o : ((NewMultCourseItemAdapter) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData()) {
            // Only items of type 0 are kept, the ones with a countdown.
            if (((MyItem) o).getItemType() == 0) live.add((CourseItemVo) ((MyItem) o).getObject());
        }
        // Fails with the screen's name if the answer held no type 0 row, so every screen really
        // contributes an item to the check.
        assertTrue(screen.getSimpleName(), live.size() > before);
    }

    /** A row the adapter makes for the item at first, then reuses for the item at then, as a scrolling list does. */
    static View rebound(RecyclerView.Adapter adapter, ViewGroup parent, int first, int then) {
        // The holder is made for first's view type, so then must have the same type for the second
        // bind to fit.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        // Binding twice on one holder is what recycling does: the second bind must undo whatever
        // the first one set.
        adapter.bindViewHolder(holder, then);
        return holder.itemView;
    }

    @Test
    public void reusedRowDropsTheTagAndMoreOfTheRowBefore() {
        DianboListActivity a = open(DianboListActivity.class, null);
        waitUntil(() -> rows(a, R.id.dianboRecyclerView) == 2);
        RecyclerView rv = a.findViewById(R.id.dianboRecyclerView);
        NewMultCourseItemAdapter adapter = (NewMultCourseItemAdapter) rv.getAdapter();
        // Appends an empty on-demand row (type 1) and two headers (type 100), one with a more
        // target and one with null, so positions 3 and 4 are headers.
        adapter.addData(Arrays.asList(new MyItem(1, new DianboItemVo()), new MyItem(100, new MyHeader("精品课程", "dianbo")), new MyItem(100, new MyHeader("免费课程", null))));
        assertEquals(View.GONE, rebound(adapter, rv, 0, 2).findViewById(R.id.courseTag).getVisibility()); // db1 is tagged
        // A header rebound from one with a more target to one without must hide more.
        assertEquals(View.GONE, rebound(adapter, rv, 3, 4).findViewById(R.id.more).getVisibility());
    }

    /** The course adapters no screen builds: each makes its rows and loads their pictures, and a reused row drops the tag of the one before. */
    @Test
    public void otherCourseAdaptersMakeRowsAndReuseThem() {
        // A bare FrameLayout is the parent, so no screen or activity is involved.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CourseItemVo live = new CourseItemVo();
        live.setTag("入门");
        DianboItemVo onDemand = new DianboItemVo();
        onDemand.setTag("入门");
        // The empty bodies create anonymous subclasses of these adapters.
        CourseItemAdapter courses = new CourseItemAdapter(parent.getContext()) {};
        // Each list pairs a tagged item with an untagged one, so binding 0 and then 1 checks that
        // the tag is cleared.
        courses.setList(Arrays.asList(live, new CourseItemVo()));
        DianboItemAdapter dianbos = new DianboItemAdapter(parent.getContext()) {};
        dianbos.setList(Arrays.asList(onDemand, new DianboItemVo()));
        KcdlKcxlAdapter kcdl = new KcdlKcxlAdapter(parent.getContext());
        // Positions 2 and 3 are headers, one with a more target and one without.
        kcdl.setList(Arrays.asList(new MyItem(0, live), new MyItem(0, new CourseItemVo()), new MyItem(100, new MyHeader("拼音系列", "kx1")), new MyItem(100, new MyHeader("中华文化", null))));
        MultCourseItemAdapter sections = new MultCourseItemAdapter(parent.getContext());
        // MultCourseItemAdapter is handed the items as JSON objects made by JSON.toJSON, not as
        // model objects.
        sections.setList(Arrays.asList(new MyItem(1, JSON.toJSON(onDemand)), new MyItem(1, JSON.toJSON(new DianboItemVo()))));
        for (RecyclerView.Adapter adapter : Arrays.asList(courses, dianbos, kcdl, sections)) {
            // For each of the four adapters, rebinding row 0's holder to row 1 must hide
            // courseTag.
            assertEquals(View.GONE, rebound(adapter, parent, 0, 1).findViewById(R.id.courseTag).getVisibility());
        }
        assertEquals(View.GONE, rebound(kcdl, parent, 2, 3).findViewById(R.id.more).getVisibility());

        MulityCourseAdapter mixed = new MulityCourseAdapter() {};
        // MulityCourseAdapter's holders are bound directly: view type 0 gives a ZhiboItemHolder
        // and type 1 a DianboItemHolder.
        ZhiboItemHolder liveRow = (ZhiboItemHolder) mixed.createViewHolder(parent, 0);
        liveRow.bindItem(live);
        liveRow.bindItem(new CourseItemVo());
        DianboItemHolder onDemandRow = (DianboItemHolder) mixed.createViewHolder(parent, 1);
        onDemandRow.bindItem(onDemand);
        onDemandRow.bindItem(new DianboItemVo());
        assertEquals(View.GONE, liveRow.getView(R.id.courseTag).getVisibility());
        assertEquals(View.GONE, onDemandRow.getView(R.id.courseTag).getVisibility());
    }

    /** The chip of a wrap layout whose text view shows text. */
    static View chip(android.view.ViewGroup group, int textId, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Children without a textId view are skipped, and the first chip whose text matches is
            // returned.
            TextView tv = group.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) return group.getChildAt(i);
        }
        // Throws rather than returning null, so a missing tag fails with its own text.
        throw new AssertionError("no chip " + text);
    }
}
