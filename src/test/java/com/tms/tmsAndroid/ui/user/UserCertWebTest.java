/*
 * Covers the certificate list with its share dialog, and NormalWebviewActivity, which shows the
 * page given by pageUrl under the title pageName. The certificate test waits for the list and the
 * share dialog, each a server round trip, and counts toasts to know each share click has finished.
 * The web tests check the loaded URL, the title and the android bridge, whose alert is raised from
 * another thread. With needGeolocation set to 1, they check the location permission request, the
 * guide dialog shown on refusal, and the reload once permission is granted.
 */
package com.tms.tmsAndroid.ui.user;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Certificates with their share dialog, and the generic web page screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCertWebTest {

    /**
     * Needs a laid-out view holder at that position; otherwise it throws NullPointerException.
     */
    private static String itemText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void certificatesListAndShareDialog() {
        ApiServer server = TestSupport.server();
        TestSupport.loginAs("13800000000", "123456");
        UserCertActivity cert = Robolectric.buildActivity(UserCertActivity.class).setup().get();
        RecyclerView rv = cert.findViewById(R.id.itemRecyView);
        // Waits for the fourth view holder as well as the item count, since itemText reads
        // holders, not adapter data.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(3) != null);
        // Headers and certificates alternate: positions 0 and 2 are section titles, 1 and 3
        // certificates, and the series certificate at 3 has id ct2 on the server.
        assertEquals("课程证书", itemText(rv, 0, R.id.itemTitle));
        assertEquals("汉语拼音入门 结业证书", itemText(rv, 1, R.id.certDesc));
        assertEquals("系列课程证书", itemText(rv, 2, R.id.itemTitle));
        assertEquals("汉字书写系列 结业证书", itemText(rv, 3, R.id.certDesc));

        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.certPic).performClick();
        // The dialog appears only after the share picture is fetched, so the test waits for one
        // that has the share buttons.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sharePicToWX) != null);
        assertEquals("ct2", server.last("/cert/getCertSharePic").get("certId"));
        Dialog share = ShadowDialog.getLatestDialog();
        // each share target loads the picture and hands it to the WeChat SDK, which finds WeChat not installed here
        share.findViewById(R.id.sharePicToWX).performClick();
        // Robolectric resets the toast count for each test, so reaching 1 and then 2 tells the two
        // share clicks apart.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        share.findViewById(R.id.sharePicToPYQ).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // closeLayout dismisses the dialog.
        share.findViewById(R.id.closeLayout).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void webPageLoadsWithTitleAndJsBridge() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", "https://oa.training.example/mobile/jsp/main/cjwt/cjwt.jsp?xueyuan_code=XY000001&app=1");
        bundle.putString("pageName", "常见问题");
        NormalWebviewActivity page = Robolectric.buildActivity(NormalWebviewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        WebView web = page.findViewById(R.id.courseTestWebView);
        // The pageUrl extra is loaded as given, and pageName becomes the title.
        assertEquals(bundle.getString("pageUrl"), shadowOf(web).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.bar_text)).getText().toString());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // the page's script calls the bridge on the WebView's own thread, not on the main one
        Thread script = new Thread(() -> ((NormalWebviewActivity.WebBridge) shadowOf(web).getJavascriptInterface("android")).alertS("请先完成签到"));
        // The thread is joined before the main looper is idled, so the alert can appear only
        // through work the bridge posted to the main thread.
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The positive button closes the alert; idling lets the dismissal take effect.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void locationPagesAskForPermissionAndGuideToSettings() {
        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", "https://oa.training.example/mobile/jsp/main/kaoqin/qiandao.jsp?xueyuan_code=XY000001&app=1");
        bundle.putString("pageName", "课程签到");
        bundle.putString("needGeolocation", "1");
        NormalWebviewActivity page = Robolectric.buildActivity(NormalWebviewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        WebView web = page.findViewById(R.id.courseTestWebView);
        // With needGeolocation set to "1", the page asks for two permissions in one request:
        // coarse and fine location, the pair granted later in this test.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);

        // refused for good: the guide dialog; "下一次" reloads, "好的" opens the app's settings
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Both permissions denied brings up the guide dialog titled 开启权限引导.
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启权限引导", ((TextView) guide.findViewById(R.id.alertTitle)).getText().toString());
        // The reload count is taken before the click, so the check below measures only the reload
        // caused by 下一次.
        int reloads = shadowOf(web).getReloadInvocations();
        guide.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The reload is checked only after two seconds of main-looper time, so a delayed reload
        // still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 好的 starts the app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // granted later: the page reloads at once
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A new activity built after the grant reloads during setup, so exactly one reload is
        // counted.
        NormalWebviewActivity again = Robolectric.buildActivity(NormalWebviewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals(1, shadowOf((WebView) again.findViewById(R.id.courseTestWebView)).getReloadInvocations());
    }
}
