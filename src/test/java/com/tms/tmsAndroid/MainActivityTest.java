/*
 * Drives MainActivity under Robolectric. Each test builds a fresh, resumed activity with main(),
 * clicks views in the action bar's custom view or the bottom navigation, and checks the fragment
 * shown, the intents started, toasts and dialogs. The static block calls TestSupport.server once
 * when the class loads, before any test runs. shown reads the current tab from the navigation
 * host's primary navigation fragment.
 */
package com.tms.tmsAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.home.HomeFragment;
import com.tms.tmsAndroid.ui.purchased.PurchasedFragment;
import com.tms.tmsAndroid.ui.search.BiaoqianActivity;
import com.tms.tmsAndroid.ui.search.SearchActivity;
import com.tms.tmsAndroid.ui.user.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static { TestSupport.server(); }

    private static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static MainActivity main() {
        // setup takes the activity through create, start and resume, so the first tab is already
        // attached when a test reads it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSwitchWithTheirBars() {
        MainActivity activity = main();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.searchLayout));

        activity.findViewById(R.id.navigation_yigou).performClick();
        // A click only queues the navigation; idling the main looper runs it before shown reads
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PurchasedFragment);
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.bar_text);
        assertEquals("已购", title.getText().toString());

        activity.findViewById(R.id.navigation_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof UserFragment);
    }

    @Test
    public void homeBarOpensSearchAndTags() {
        MainActivity activity = main();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.searchLayout).performClick();
        // getNextStartedActivity returns and removes the oldest unread intent, so the next call
        // sees the tags screen.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getSupportActionBar().getCustomView().findViewById(R.id.menuIcon).performClick();
        assertEquals(BiaoqianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = main();
        // The second press follows the first at once, well inside the two-second window.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kefuIconShowsCallSheetAndDials() {
        // Granted before the activity is built, so it is already in place when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = main();
        // the home page stores the service numbers it receives; the sheet shows what is stored
        TestSupport.waitUntil(() -> !UserPreferences.getInstance().getString("kfdh", "").isEmpty());
        // Read only after the wait, so both values come from the home page's response.
        String phone = UserPreferences.getInstance().getString("kfdh", "");
        String phoneMsg = UserPreferences.getInstance().getString("kfdhMsg", "");
        activity.getSupportActionBar().getCustomView().findViewById(R.id.kefuIcon).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet shows the kfdhMsg text, while the dial intent carries the kfdh value.
        assertEquals(phoneMsg, ((TextView) sheet.findViewById(R.id.photoNum)).getText().toString());
        assertEquals("呼叫", ((TextView) sheet.findViewById(R.id.callPhoneText)).getText().toString());

        sheet.findViewById(R.id.callPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(phone, dial.getData().toString());

        // no WeChat client here: the online-service row checks its API level, sends no request and opens nothing
        sheet.findViewById(R.id.onlineCustomerService).performClick();
        // Null means nothing was started after the dial intent was taken above.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(sheet.isShowing());
    }
}
