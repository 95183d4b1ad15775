/*
 * Covers the settings screen, the profile screen with its name, sex and birth-date editors, the
 * avatar upload and account removal under Robolectric. setUp gives every test its own user: a JSON
 * copy of u1 with a fresh id and phone, added to the server's users table and logged in. Tests
 * later read that same user object to see what the server saved, and step through dialogs and
 * screens with ShadowDialog, the started-activity queue and the main looper.
 */
package com.tms.tmsAndroid.ui.user;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.user.userInfo.UnRegUserActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateCsrqActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateUserInfoActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateUserXbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings, the profile screen and its editors, the avatar upload and unregistering. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    /**
     * Shared by all tests of the class and bumped before use in setUp, so each setUp takes the
     * next id and phone suffix.
     */
    private static int users;
    private ApiServer server;
    private JSONObject user;

    @Before
    public void setUp() {
        server = TestSupport.server();
        user = JSONObject.parseObject(server.find("users", "id", "u1").toJSONString());
        // First setUp: users becomes 1, giving id set1 and phone 13400000001; from 10 on the phone
        // would gain a digit.
        user.put("id", "set" + (++users));
        user.put("xueyuanSjh", "1340000000" + users);
        server.table("users").add(user);
        // Logs in as the copy, not u1, so the edits below land on this test's own user.
        TestSupport.loginAs(user.getString("xueyuanSjh"), "123456");
    }

    /**
     * Depth-first: true if this view or any descendant is a TextView (buttons and edit fields
     * included) whose whole text equals the given text; partial matches do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent from) {
        // Checks the target first, so a start to the wrong screen fails with both class names
        // instead of building the wrong activity.
        assertEquals(cls.getName(), from.getComponent().getClassName());
        return Robolectric.buildActivity(cls, from).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.bar_text)).getText().toString();
    }

    @Test
    public void logoutRemovesTokenAndCloses() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logoutBtn).performClick();
        // No wait is used: logout is expected to finish the screen and clear tk_info within the
        // click itself.
        assertTrue(setting.isFinishing());
        assertEquals("", UserPreferences.getInstance().getString("tk_info", ""));
    }

    @Test
    public void settingRowsOpenUserInfoAboutAndClearCache() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.clearCatch).performClick();
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.aboutItem).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.item_userInfo).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoShowsDataAndTheNameAndSexEditorsSave() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View nameRow = info.findViewById(R.id.xueyuanName);
        // The profile loads asynchronously; once the name shows, the sex and birth date are
        // expected to be on screen too.
        waitUntil(() -> shows(nameRow, "李明"));
        assertTrue(shows(info.findViewById(R.id.xueyuanXb), "男"));
        assertTrue(shows(info.findViewById(R.id.xueyuanCsrq), "1990-05-01"));

        nameRow.performClick();
        UpdateUserInfoActivity name = open(UpdateUserInfoActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("修改姓名", title(name));
        EditText input = name.findViewById(R.id.editInput);
        assertEquals("李明", input.getText().toString());
        input.setText("李小明");
        name.findViewById(R.id.rightBtn).performClick();
        waitUntil(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server is expected to save into the same object setUp added, so the local user shows
        // the new name.
        assertEquals("李小明", user.getString("xueyuanName"));

        info.findViewById(R.id.xueyuanXb).performClick();
        UpdateUserXbActivity sex = open(UpdateUserXbActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("修改性别", title(sex));
        // The boy mark starts visible for this male user; tapping the girl row hides it before
        // saving.
        assertEquals(View.VISIBLE, sex.findViewById(R.id.boyPic).getVisibility());
        sex.findViewById(R.id.girlLayout).performClick();
        assertEquals(View.GONE, sex.findViewById(R.id.boyPic).getVisibility());
        sex.findViewById(R.id.rightBtn).performClick();
        waitUntil(sex::isFinishing);
        assertEquals("女", user.getString("xueyuanXbStr"));
    }

    /**
     * Depth-first search for the first DatePicker in a view tree, or null; a view that is not a
     * ViewGroup runs the loop zero times.
     */
    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void birthDateEditorPicksAndSaves() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitUntil(() -> shows(info.findViewById(R.id.xueyuanCsrq), "1990-05-01"));
        info.findViewById(R.id.xueyuanCsrq).performClick();
        UpdateCsrqActivity csrq = open(UpdateCsrqActivity.class, shadowOf(info).getNextStartedActivity());
        // The birth-date screen opens its date dialog as soon as it is set up, so it is the latest
        // dialog without any click.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The month is zero-based, so (2000, 0, 15) is 15 January 2000, shown as 2000-01-15.
        datePicker(picker.getWindow().getDecorView()).updateDate(2000, 0, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the text view shows the picked date before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-01-15", ((TextView) csrq.findViewById(R.id.csrqTextView)).getText().toString());
        csrq.findViewById(R.id.rightBtn).performClick();
        waitUntil(csrq::isFinishing);
        assertEquals("2000-01-15", user.getString("xueyuanCsrq"));
    }

    @Test
    public void emptyNameIsRefusedByTheServerCheck() {
        // Opens the name editor directly with a bundle whose dataType is userName, then saves
        // without typing anything.
        Intent intent = new Intent().putExtra("bundle", new android.os.Bundle());
        intent.getBundleExtra("bundle").putString("dataType", "userName");
        UpdateUserInfoActivity name = Robolectric.buildActivity(UpdateUserInfoActivity.class, intent).setup().get();
        name.findViewById(R.id.rightBtn).performClick();
        // The refusal arrives as a toast after the reply; the screen stays open and the copy keeps
        // u1's name.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals("李明", user.getString("xueyuanName"));
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndServedBack() throws Exception {
        // Storage is mounted and write permission granted before the screen is built, since the
        // cropped picture is read back from headImageDir as head.jpg.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.headerLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A gallery reply carrying an image Uri is expected to start the crop step, read back as
        // the next start for result.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // Captured before the crop reply is delivered, so the wait below ends only once the server
        // has changed the address.
        String before = user.getString("userImg");
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(() -> !before.equals(user.getString("userImg")));
        assertEquals("head.jpg", server.last("/user/updateUserHeaderImg").files.get("mFile").filename);
        // the profile's new address serves the very picture the app saved and sent
        byte[] saved = java.nio.file.Files.readAllBytes(new java.io.File(UserInfoActivity.headImageDir, "head.jpg").toPath());
        try (java.io.InputStream in = new java.net.URL(user.getString("userImg")).openStream()) {
            assertArrayEquals(saved, in.readAllBytes());
        }
    }

    @Test
    public void unregisterAsksFirstThenRemovesTheAccount() {
        UnRegUserActivity unReg = Robolectric.buildActivity(UnRegUserActivity.class).setup().get();
        View submit = unReg.findViewById(R.id.unRegSubmitBtn);
        submit.performClick();
        // The first click only opens a confirmation dialog; closing it dismisses it and sends no
        // unregister request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "注销账号"));
        confirm.findViewById(R.id.closeLayout2).performClick();
        assertFalse(confirm.isShowing());
        assertNull(server.last("/user/unRegister"));

        // Moves the clock on 2 s before clicking the same view again, so a guard that drops quick
        // repeats, as SingleClickAspect does within its interval, lets the second click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmLayout).performClick();
        waitUntil(unReg::isFinishing);
        // Confirming removes the user, so looking up the copy's id finds nothing.
        assertNull(server.find("users", "id", user.getString("id")));
    }
}
