/*
 * Tests HomeFragment inside MainActivity: the banner, menu grid, course sections, ad dialog, click
 * targets, and an answer that arrives after the screen closed. openHome finds the fragment through
 * the NavHostFragment and waits for the sections adapter. It then measures and lays out the root
 * at 1080 by 1920 by hand so view holders exist for row lookups. All sections share one adapter of
 * MyItem rows, where type 100 marks a header. opened reads the next started activity, checks its
 * class and returns its bundle.
 */
package com.tms.tmsAndroid.ui.home;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.MainActivity;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.CourseFreeListActivity;
import com.tms.tmsAndroid.ui.course.CourseKcxlListActivity;
import com.tms.tmsAndroid.ui.course.DianboListActivity;
import com.tms.tmsAndroid.ui.course.KcxlActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: banner, menu grid, course sections, the ad dialog and where each click leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    static { TestSupport.server(); }

    /**
     * Set by openHome and read by opened.
     */
    private MainActivity main;
    /**
     * The home fragment's view, which row searches for lists.
     */
    private View root;

    /** MainActivity opens on the home tab; waits for its data and lays the page out (no frames are drawn here). */
    private List<MyItem> openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The home tab is the nav host's primary navigation fragment, and its view holds every
        // list.
        root = host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
        RecyclerView courses = root.findViewById(R.id.zhiboRecyclerView);
        // The adapter is set only once the home data has arrived, so waiting for it marks the load
        // as done.
        waitUntil(() -> courses.getAdapter() != null);
        // No frames are drawn, so the RecyclerViews would hold no view holders. A manual measure
        // and layout at 1080x1920 lets findViewHolderForAdapterPosition find rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // An unchecked cast to the adapter type; returns the adapter's data list of MyItem.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<MyItem, ?>) courses.getAdapter()).getData();
    }

    private View row(int listId, int position) {
        // Only rows inside the laid-out height have a holder.
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private Bundle opened(Class<?> screen) {
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    @Test
    public void showsBannerMenuSectionsAdAndTicks() {
        // Marks a first start, so this load shows the ad dialog.
        UserPreferences.getInstance().putBoolean2("isFirstIn", true);
        List<MyItem> items = openHome();

        assertEquals(3, ((Banner) root.findViewById(R.id.banner)).getRealCount());
        RecyclerView menu = root.findViewById(R.id.menuItemsRecyView);
        assertEquals(4, ((GridLayoutManager) menu.getLayoutManager()).getSpanCount());
        assertEquals("汉语基础", ((TextView) row(R.id.menuItemsRecyView, 0).findViewById(R.id.menuText)).getText().toString());

        List<String> headers = new ArrayList<>();
        // Keeps header titles in list order.
        for (MyItem item : items) if (item.getItemType() == 100) headers.add(((MyHeader) item.getObject()).getTitle());
        assertEquals(Arrays.asList("直播课堂", "线下课程", "精品课程", "名师课堂", "免费课程"), headers);
        // Worked: index 0 is the header, indexes 1 to 3 are zb1 to zb3, so index 4 is the footer,
        // of type 101.
        assertEquals(101, items.get(4).getItemType()); // 直播课堂: header, zb1, zb2, zb3, footer
        // The home load also stores the service phone under "kfdh", as bare digits.
        assertEquals("01012345678", UserPreferences.getInstance().getString("kfdh", null));

        CourseItemVo live = (CourseItemVo) items.get(2).getObject(); // zb2, a type-0 row
        long start = live.getServerSecondTime();
        // The server second time growing shows the home timer ticks these rows.
        waitUntil(() -> live.getServerSecondTime() > start);

        // the ad shows once: its picture opens its series, the close button dismisses it
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.advancePic).performClick();
        assertFalse(ad.isShowing());
        // The ad picture opens series kx3 in CourseKcxlListActivity.
        assertEquals("kx3", opened(CourseKcxlListActivity.class).getString("kcxlId"));
        HomeFragment home = (HomeFragment) ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        // Calling showAdvanceDialog directly shows the ad again to test the close-button path.
        home.showAdvanceDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.closeLayout).performClick();
        assertFalse(again.isShowing());
        // Closing the ad starts no screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clicksOpenTheirScreens() {
        List<MyItem> items = openHome();
        Banner banner = root.findViewById(R.id.banner);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        // The banner's ViewPager2 child is a RecyclerView. Clicking the holder at the current item
        // opens KcxlActivity for kd2 "HSK备考".
        Bundle kcdl = opened(KcxlActivity.class);
        assertEquals("kd2", kcdl.getString("kcdlId"));
        assertEquals("HSK备考", kcdl.getString("kcdlName"));

        row(R.id.menuItemsRecyView, 0).performClick();
        assertEquals("kd1", opened(KcxlActivity.class).getString("kcdlId"));
        // The fourth menu item opens the free list with transType "free".
        row(R.id.menuItemsRecyView, 3).performClick();
        assertEquals("free", opened(CourseFreeListActivity.class).getString("transType"));

        row(R.id.zhiboRecyclerView, 1).performClick();
        // Position 1 is the first course row under the live header, zb1.
        assertEquals("zb1", opened(CourseDetailActivity.class).getString("courseId"));
        row(R.id.zhiboRecyclerView, 0).performClick(); // a header row itself opens nothing
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Scans for the "精品课程" header, which the first test shows is present.
        int premium = 0;
        while (items.get(premium).getItemType() != 100 || !"精品课程".equals(((MyHeader) items.get(premium).getObject()).getTitle())) premium++;
        // The header's "more" view opens DianboListActivity.
        row(R.id.zhiboRecyclerView, premium).findViewById(R.id.more).performClick();
        opened(DianboListActivity.class);
    }

    @Test
    public void answerAfterTheScreenClosedIsLeftAlone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) ((NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        // Lets the first home load finish before the screen closes.
        TestSupport.settle();
        // Takes the activity through pause, stop and destroy, so the fragment's answers arrive
        // after its screen is gone.
        controller.pause().stop().destroy();
        // Sets the first-start flag so the test can tell whether the late answer used it up.
        UserPreferences.getInstance().putBoolean2("isFirstIn", true);
        home.loadHomeData(); // its answer comes after the screen closed
        TestSupport.settle();
        // Reads the private refreshTimer field; null means the late answer started no ticking.
        assertNull(ReflectionHelpers.getField(home, "refreshTimer")); // no ticking left running
        assertTrue(UserPreferences.getInstance().getBoolean("isFirstIn", false)); // the ad waits for the next start
        // Puts the flag back to false so later tests in this run open without the ad.
        UserPreferences.getInstance().putBoolean2("isFirstIn", false);
    }
}
