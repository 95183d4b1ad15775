/*
 * Drives SearchActivity, BiaoqianActivity and SearchResultActivity and checks which screen each
 * tap opens and with what extras. row() lays a RecyclerView out at a fixed size before fetching a
 * row, because view holders exist only for laid-out positions. rows() flattens the result
 * adapter's data into one string, so the sectioned, paged results can be compared in a single
 * assertion. opened() reads the next started intent of an activity and returns its bundle.
 */
package com.tms.tmsAndroid.ui.search;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search page, tag list and search results against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    static { TestSupport.server(); }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * screen. If nothing was started, the call throws NullPointerException.
     */
    private static Bundle opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    /** Lays the list out (no frames are drawn here) and gives the row at position. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // Throws NullPointerException when the position lies outside the adapter or the 8000-pixel
        // layout.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void typedTextOpensResultsAndSuggestionsOpenCourses() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View bar = search.getSupportActionBar().getCustomView();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 4); // the on-demand courses, not offline ones
        assertEquals("汉语拼音入门（回放）", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        // Row 0 is the first suggestion, db1, and an on-demand row opens DianboDetailActivity.
        row(list, 0).performClick();
        assertEquals("db1", opened(search, DianboDetailActivity.class).getString("courseId"));

        ((EditText) bar.findViewById(R.id.searchInput)).setText("HSK");
        // rightBtn in the action bar's custom view passes the typed text on as searchStr.
        bar.findViewById(R.id.rightBtn).performClick();
        assertEquals("HSK", opened(search, SearchResultActivity.class).getString("searchStr"));

        // the page does no check of its own: an empty text is passed on as it is
        ((EditText) bar.findViewById(R.id.searchInput)).setText("");
        SystemClock.sleep(600); // past the single-click interval for the same button
        bar.findViewById(R.id.rightBtn).performClick();
        assertEquals("", opened(search, SearchResultActivity.class).getString("searchStr"));

        // back_btn in the same custom view finishes the activity.
        bar.findViewById(R.id.back_btn).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void tagOpensResultsForIt() {
        BiaoqianActivity tags = Robolectric.buildActivity(BiaoqianActivity.class).setup().get();
        // Tags are added as child views of tagLayout, so its child count shows when loading is
        // done. Index 2 is the third tag, 考试, whose id is bq3.
        waitUntil(() -> tags.tagLayout.getChildCount() == 4);
        View exam = tags.tagLayout.getChildAt(2);
        assertEquals("考试", ((TextView) exam.findViewById(R.id.bqName)).getText().toString());
        exam.performClick();
        assertEquals("bq3", opened(tags, SearchResultActivity.class).getString("bqId"));
    }

    @Test
    public void resultsComePagedInFreeAndPaidSections() {
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", "王老师");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        RecyclerView list = results.findViewById(R.id.mRecyclerView);
        // Waits for the first page before comparing rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("王老师", ((TextView) results.getSupportActionBar().getCustomView().findViewById(R.id.bar_text)).getText().toString());
        // page 1 (4 courses): free zb1, zb2, db1; paid zb5
        assertEquals("免费课程|zb1|zb2|db1|-|精品课程|zb5|-|", rows(list));

        // Called only for its layout side effect; the returned row is dropped.
        row(list, 7); // a finger drags the list up past its end: the next page is added
        View refresh = results.findViewById(R.id.smartRefreshLayout);
        // All four events share downTime t and are 10 ms apart, forming one gesture: down at y
        // 600, moves to 400 and 100, up at 100, a 500-pixel upward drag.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        waitUntil(() -> list.getAdapter().getItemCount() > 8);
        // Page 2 adds its own free and paid sections after page 1's instead of merging into them,
        // which is why position 12 is db5.
        assertEquals("免费课程|zb1|zb2|db1|-|精品课程|zb5|-|免费课程|db2|-|精品课程|db5|-|", rows(list));

        row(list, 1).performClick();
        assertEquals("zb1", opened(results, CourseDetailActivity.class).getString("courseId"));
        row(list, 12).performClick();
        assertEquals("db5", opened(results, DianboDetailActivity.class).getString("courseId"));
    }

    /**
     * Each MyItem's object is written as a MyHeader title, "-" for null (a section end), or a
     * course id. CourseItemVo is checked first and any other object is cast to DianboItemVo, so
     * another type throws ClassCastException. The adapter must be a BaseQuickAdapter of MyItem, or
     * the cast fails.
     */
    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (MyItem item : ((com.chad.library.adapter.base.BaseQuickAdapter<MyItem, ?>) list.getAdapter()).getData()) {
            Object o = item.getObject();
            s.append(o instanceof MyHeader ? ((MyHeader) o).getTitle() : o == null ? "-"
                    : o instanceof com.tms.tmsAndroid.data.model.CourseItemVo ? ((com.tms.tmsAndroid.data.model.CourseItemVo) o).getId()
                    : ((com.tms.tmsAndroid.data.model.DianboItemVo) o).getId()).append('|');
        }
        return s.toString();
    }
}
