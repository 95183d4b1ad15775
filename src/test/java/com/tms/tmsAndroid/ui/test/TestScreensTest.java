/*
 * Checks the demo screens: the chat views' click and long-press toasts, the player screen's event
 * callback, the banner styles and their adapters, and the demo WebView with its JavaScript bridge
 * and back button. Each test builds one activity with Robolectric and checks a toast, an adapter
 * class, a loaded URL or whether the activity is finishing.
 */
package com.tms.tmsAndroid.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageTitleNumAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.MultipleTypesAdapter;
import com.tms.tmsAndroid.ui.common.banner.adapter.TopLineAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is shared between tests; each one builds its own activity.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void chatViewsShowClickAndLongPressToasts() {
        TestChatActivity activity = Robolectric.buildActivity(TestChatActivity.class).setup().get();
        activity.findViewById(R.id.firstView).performClick();
        assertEquals("触发点击事件", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.thirdView).performLongClick();
        assertEquals("触发长按事件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Records every event code passed to onPlayerEvent without calling the parent's handler. It is
     * static with no outer instance, so Robolectric can create it as an activity.
     */
    public static class RecordingPlayerActivity extends TestPlayerActivity {
        final List<Integer> events = new ArrayList<>();

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            events.add(eventCode);
        }
    }

    @Test
    public void playerScreenReceivesThePlayersEvents() {
        RecordingPlayerActivity activity = Robolectric.buildActivity(RecordingPlayerActivity.class).setup().get();
        // Idles the main looper so events posted during setup are delivered before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.events.isEmpty());
    }

    @Test
    public void bannerStylesInstallTheirAdaptersAndClicksToast() {
        // visible() attaches the window so the banner's pages are laid out and one can be clicked.
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().visible().get();
        Banner banner = activity.findViewById(R.id.banner);
        assertTrue(((Banner) activity.findViewById(R.id.banner2)).getAdapter() instanceof TopLineAdapter);

        // a tap on the picture the banner shows (first of the demo data)
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The ViewPager2's first child is its inner RecyclerView; findViewByPosition with the
        // current item gives the page on screen.
        pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()).performClick();
        assertEquals("点击0", ShadowToast.getTextOfLatestToast());

        // Each style button replaces the banner's adapter, checked here by class.
        activity.findViewById(R.id.style_image_title_num).performClick();
        assertTrue(banner.getAdapter() instanceof ImageTitleNumAdapter);
        activity.findViewById(R.id.style_multiple).performClick();
        assertTrue(banner.getAdapter() instanceof MultipleTypesAdapter);
        assertNotNull(banner.getIndicator());
    }

    @Test
    public void webViewScreenLoadsItsPageWithTheBridge() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.kcdlWebView);
        // The page is loaded during setup. The bridge is then fetched under the name android as
        // JavascriptBridge, and calling its backpage() must finish the activity.
        assertEquals("https://portal.example/mobile/jsp/main/huodong/app/huodong.jsp", shadowOf(webView).getLastLoadedUrl());
        ((WebViewActivity.JavascriptBridge) shadowOf(webView).getJavascriptInterface("android")).backpage();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarShowsTheTitleAndItsBackButtonCloses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The title and back button live in the action bar's custom view, not in the activity
        // layout.
        android.view.View bar = activity.getSupportActionBar().getCustomView();
        assertEquals("测试webview", ((android.widget.TextView) bar.findViewById(R.id.bar_text)).getText().toString());
        bar.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
