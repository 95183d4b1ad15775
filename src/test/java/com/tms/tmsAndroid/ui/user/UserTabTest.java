/*
 * Checks the 我的 tab of MainActivity for an online student, an offline enterprise student and a
 * logged-out user. openUserTab builds MainActivity, selects the tab and idles the main looper;
 * tests then wait for the profile and menus, which load asynchronously. Menu items sit in four
 * RecyclerViews and are read through their menuText views. Because started activities are popped
 * one intent at a time, clearStarted empties the queue so each click reads its own start.
 */
package com.tms.tmsAndroid.ui.user;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tms.tmsAndroid.MainActivity;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.course.KcdlKcxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "我的" tab: profile card, points, role menus and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * The four menu rows, in the order click searches them.
     */
    private static final int[] GRIDS = {R.id.itemRecyView1, R.id.itemRecyView2, R.id.itemRecyView3, R.id.itemRecyView4};
    private MainActivity main;

    private void openUserTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        // Runs the work the tab switch posted, so the user tab's views exist before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the item views the RecyclerView has laid out as children, not the adapter's full
     * count, so an item not laid out would be missing.
     */
    private List<String> menu(int grid) {
        RecyclerView rv = main.findViewById(grid);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.menuText)).getText().toString());
        }
        return texts;
    }

    /**
     * The first item with that exact text, searching row by row, is clicked; the return is the
     * next start in the queue, so older starts must be cleared first.
     */
    private Intent click(String menuText) {
        for (int grid : GRIDS) {
            RecyclerView rv = main.findViewById(grid);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View item = rv.getChildAt(i);
                if (menuText.equals(((TextView) item.findViewById(R.id.menuText)).getText().toString())) {
                    item.performClick();
                    return shadowOf(main).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no menu item " + menuText);
    }

    private void clearStarted() {
        // Pops starts until the queue is empty; the call in the condition does all the work.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void showsProfilePointsAndOnlineStudentMenus() {
        TestSupport.loginAs("13800000000", "123456");
        openUserTab();
        // Waits for the name and a non-empty fourth row, so the values and all four rows are read
        // after loading.
        waitUntil(() -> "李明".equals(text(R.id.userName)) && !menu(R.id.itemRecyView4).isEmpty());
        assertEquals("13800000000", text(R.id.userPhone));
        assertEquals("线上学员", text(R.id.userRoleDesc));
        assertEquals("12", text(R.id.xuefen));
        assertEquals("320", text(R.id.jifen));
        assertEquals("45", text(R.id.hdjf));
        assertEquals(Arrays.asList("我要入学", "推荐好友", "我的收藏"), menu(R.id.itemRecyView1));
        assertEquals(Arrays.asList("校友组织"), menu(R.id.itemRecyView2));
        assertEquals(Arrays.asList("积分商城", "我的证书"), menu(R.id.itemRecyView3));
        assertEquals(Arrays.asList("常见问题", "学生权益", "我要反馈"), menu(R.id.itemRecyView4));
        RecyclerView row4 = main.findViewById(R.id.itemRecyView4);
        // Only the third item of the fourth row shows its red dot; the first keeps it hidden.
        assertEquals(View.VISIBLE, row4.getChildAt(2).findViewById(R.id.redDot).getVisibility());
        assertEquals(View.GONE, row4.getChildAt(0).findViewById(R.id.redDot).getVisibility());
    }

    @Test
    public void offlineEnterpriseStudentMenusOpenPagesAndScreens() {
        TestSupport.loginAs("13700000000", "123456");
        openUserTab();
        waitUntil(() -> menu(R.id.itemRecyView2).size() == 6);
        assertEquals(Arrays.asList("我的班级", "我的企业", "校友组织", "我的课程", "我的活动", "近期课程"), menu(R.id.itemRecyView2));
        // Drops starts made while loading, so the first click below reads its own intent.
        clearStarted();

        // The class item opens a web page through a bundle carrying its address, with this
        // student's code in the query, and its page name.
        Bundle page = click("我的班级").getBundleExtra("bundle");
        assertEquals("https://oa.training.example/mobile/jsp/main/banji/banji.jsp?xueyuan_code=XY000002&app=1", page.getString("pageUrl"));
        assertEquals("我的班级", page.getString("pageName"));
        assertEquals(NormalWebviewActivity.class.getName(), click("我的课程").getComponent().getClassName());
        // click searches every row, so items outside row 2 are reached too.
        assertEquals(KcdlKcxlActivity.class.getName(), click("我要入学").getComponent().getClassName());
        assertEquals(UserCertActivity.class.getName(), click("我的证书").getComponent().getClassName());

        main.findViewById(R.id.wd_0_1).performClick();
        Intent stat = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebviewActivity.class.getName(), stat.getComponent().getClassName());
        assertEquals("课程学分", stat.getBundleExtra("bundle").getString("pageName"));
        main.findViewById(R.id.settingLayout).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheCardOpensLogin() {
        TestSupport.logout();
        openUserTab();
        // peek leaves the start queued; a start is expected on its own when the tab opens logged
        // out, and clearStarted then drops it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        clearStarted();
        main.findViewById(R.id.userArea).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The card click starts exactly one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
