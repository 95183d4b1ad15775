/*
 * Drives DianboDetailActivity's tabs and DianboSayingActivity under Robolectric against the
 * ApiServer that TestSupport.server() returns, logging in first where a screen needs a user. Each
 * test opens a screen, waits for its asynchronous loads to reach the views, then taps controls and
 * checks the toast, dialog, server request or started activity that results. Started screens are
 * read back through opened, which checks the target class and returns the "bundle" extra the app
 * hands its screens. The server is shared between tests, so a row changed here is put back in a
 * finally block.
 */
package com.tms.tmsAndroid.ui.course;

import static com.tms.tmsAndroid.TestSupport.waitUntil;
import static com.tms.tmsAndroid.ui.course.DianboDetailTest.open;
import static com.tms.tmsAndroid.ui.course.DianboDetailTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tms.server.ApiServer;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.TestSupport;
import com.tms.tmsAndroid.ui.user.NormalWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The detail's tabs: description with evaluations and sayings, the sayings screen, comments, the test page. */
@RunWith(RobolectricTestRunner.class)
public class DianboTabsTest {

    /**
     * Pops the next started intent from the shadow of from, so each call consumes one intent and
     * calls must follow the taps in order. A wrong target class fails the assertEquals. If nothing
     * was started, getNextStartedActivity returns null and the call throws.
     */
    static Bundle opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    @Test
    public void descriptionShowsEvaluationsAndSayingAndOpensTheirPages() {
        // The logged-in user's id is what the page URLs below carry as userId, u1 here.
        TestSupport.loginAs("13800000000", "123456");
        com.alibaba.fastjson.JSONObject db1 = TestSupport.server().find("dianbo", "id", "db1");
        String desc = db1.getString("courseDesc");
        // db1's description is changed in the server's row, and the finally block puts the
        // original back so later tests see it unchanged.
        db1.put("courseDesc", "<p style=\"color:#c00\">满100%</p><img src=\"a.png\">");
        DianboDetailActivity a;
        try {
            a = open("db1", 4);
        } finally {
            // The description is read while the screen opens, so restoring it straight after open
            // does not change what this activity already shows.
            db1.put("courseDesc", desc);
        }
        // The expected text keeps '#c00' and '100%', so the page must reach the WebView without
        // being cut at '#' or having '%' decoded. The app also adds
        // style=max-width:100%;height:auto to the img tag.
        assertEquals("<p style=\"color:#c00\">满100%</p><img style=max-width:100%;height:auto src=\"a.png\">", ListsKcxlTest.shownPage(a.findViewById(R.id.courseDescWebView)));
        RecyclerView evals = a.findViewById(R.id.evalRecyView);
        waitUntil(() -> evals.getAdapter() != null && evals.getAdapter().getItemCount() == 4); // eval, eval + reply header + reply
        assertEquals("李明", ((TextView) row(a, R.id.evalRecyView, 0).findViewById(R.id.userName)).getText().toString());
        assertEquals("5.0", ((TextView) row(a, R.id.evalRecyView, 0).findViewById(R.id.currScoreText)).getText().toString());
        // Row 3 is the reply row: the replier's name, a colon, then the reply text.
        assertEquals("王老师:谢谢建议，练习题会在下一课补充。", ((TextView) row(a, R.id.evalRecyView, 3).findViewById(R.id.evalCont)).getText().toString());
        View reused = ListsScreensTest.rebound(evals.getAdapter(), evals, 0, 1); // 5 stars, then 4
        // One holder bound to the 5-star row and then to the 4-star row must reset score5 to
        // 0xffdddddd, or it would keep the first binding's colour.
        assertEquals(0xffdddddd, ((ColorDrawable) reused.findViewById(R.id.score5).getBackground()).getColor());
        assertEquals("千里之行，始于足下。", ((TextView) a.findViewById(R.id.clasicSaying)).getText().toString());

        // Each tap starts one activity, and opened consumes it before the next tap, so every
        // intent is matched to its own button.
        a.findViewById(R.id.addEval).performClick();
        Bundle web = opened(a, NormalWebviewActivity.class);
        assertEquals("评价", web.getString("pageName"));
        // The page URL carries the user id and the course id as query parameters; endsWith leaves
        // the host out of the check.
        assertTrue(web.getString("pageUrl").endsWith("/courseEvalAdd.html?userId=u1&courseId=db1"));
        a.findViewById(R.id.moreEval).performClick();
        assertTrue(opened(a, NormalWebviewActivity.class).getString("pageUrl").endsWith("/courseEvalList.html?userId=u1&courseId=db1"));
        a.findViewById(R.id.moreClasicSaying).performClick();
        // The sayings screen is handed only the course id.
        assertEquals("db1", opened(a, DianboSayingActivity.class).getString("courseId"));
    }

    @Test
    public void sayingsSelectOneAndAskForItsPicture() {
        Bundle b = new Bundle();
        b.putString("courseId", "db2");
        // Built directly with a bundle holding only courseId, the same shape moreClasicSaying
        // passes, and with no login.
        DianboSayingActivity s = Robolectric.buildActivity(DianboSayingActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        waitUntil(() -> ((RecyclerView) s.findViewById(R.id.sayingRecyclerView)).getAdapter().getItemCount() == 2);
        View save = s.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn);
        save.performClick();
        // Saving with nothing selected only shows a toast.
        assertEquals("您还未选择内容，请先选择内容", ShadowToast.getTextOfLatestToast());

        View second = row(s, R.id.sayingRecyclerView, 1);
        second.performClick();
        // The selected row's background turns 0xffdddddd.
        assertEquals(0xffdddddd, ((ColorDrawable) second.getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the repeat-click interval
        save.performClick();
        // Save asks the server for the picture, sending the selected ids as a JSON array in
        // idsJson; sy2 is the id of the second row.
        waitUntil(() -> TestSupport.server().last("/courseSaying/getSayingPic") != null);
        assertEquals("[\"sy2\"]", TestSupport.server().last("/courseSaying/getSayingPic").get("idsJson"));
        // The picture then goes on to WeChat sharing, which ends in this toast because WeChat is
        // not installed in the test environment.
        waitUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentsPageSendAndOfferReplyOrReport() {
        ApiServer server = TestSupport.server();
        // Twelve comments by u3 are added to db4, ids cm41 to cm412, so the list has enough rows
        // to need a second page.
        for (int i = 1; i <= 12; i++) {
            JSONObject c = new JSONObject();
            c.put("id", "cm4" + i);
            c.put("dianboId", "db4");
            c.put("itemType", 1);
            c.put("userId", "u3");
            c.put("commentUserName", "赵华");
            c.put("commentUserText", "第" + i + "条");
            server.table("comments").add(c);
        }
        // As 13800000000 the question checkbox shows and jinyanBtn is gone; the mute test logs in
        // as 13900000000 and sees that button.
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db4", 2);
        RecyclerView list = a.findViewById(R.id.courseCommentRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 12); // two pages
        assertEquals(View.VISIBLE, a.findViewById(R.id.questionCheckBox).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.jinyanBtn).getVisibility());

        // Sending empty text only shows a toast.
        a.findViewById(R.id.sendCommentBtn).performClick();
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        EditText input = a.findViewById(R.id.commentInput);
        input.setText("我也来说两句");
        // One second of clock time passes so the second tap is past the repeat-click interval of
        // the first; otherwise it would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.sendCommentBtn).performClick();
        // The sent comment adds a 13th row, and the input is cleared afterwards.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("", input.getText().toString());

        // long-press: reply quotes the comment, report opens the report screen for it
        row(a, R.id.courseCommentRecyclerView, 0).findViewById(R.id.chatView).performLongClick();
        // The long-press dialog offers both reply and report.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.replyBtn).performClick();
        // Reply shows a toast naming the commenter and shows the quoted comment's text above the
        // input.
        assertEquals("开始回复【赵华】的发言", ShadowToast.getTextOfLatestToast());
        View quote = a.findViewById(R.id.questionShowView);
        assertEquals(View.VISIBLE, quote.getVisibility());
        assertEquals("第1条", ((TextView) quote.findViewById(R.id.questionText)).getText().toString());
        // A second long-press opens a new dialog for the report action.
        row(a, R.id.courseCommentRecyclerView, 0).findViewById(R.id.chatView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reportBtn).performClick();
        Bundle report = opened(a, ReportActivity.class);
        // The report screen gets bizType dianbo and the comment's id; row 0 is cm41, the first one
        // added.
        assertEquals("dianbo", report.getString("bizType"));
        assertEquals("cm41", report.getString("bizId"));
    }

    @Test
    public void teacherMutesAndUnmutesTheComments() {
        // 13900000000 sees the mute button on db2 once its state has loaded and its label reads
        // 禁言.
        TestSupport.loginAs("13900000000", "123456");
        DianboDetailActivity a = open("db2", 2);
        TextView mute = a.findViewById(R.id.jinyanBtn);
        waitUntil(() -> "禁言".equals(mute.getText().toString()));
        assertEquals(View.VISIBLE, mute.getVisibility());
        mute.performClick();
        // Muting shows 已禁言, turns the label into " 解禁" with a leading space, and sets db2's sffy
        // to 0 on the server.
        waitUntil(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" 解禁", mute.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.inputCont).getVisibility()); // the teacher may still speak
        assertEquals(0, TestSupport.server().find("dianbo", "id", "db2").getIntValue("sffy"));
        // Past the repeat-click interval again, so the unmute tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mute.performClick();
        waitUntil(() -> "已解禁".equals(ShadowToast.getTextOfLatestToast()));
        // Unmuting puts back the label 禁言, with no leading space.
        assertEquals("禁言", mute.getText().toString());
    }

    @Test
    public void testTabLoadsThePageAndItsAlertShowsADialog() throws InterruptedException {
        TestSupport.loginAs("13800000000", "123456");
        DianboDetailActivity a = open("db1", 4);
        WebView web = a.findViewById(R.id.courseTestWebView);
        // The test tab loads courseTest.html with the user and course ids in the query.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/course/courseTest.html?userId=u1&courseId=db1"));
        // The bridge the page reaches as the JavaScript object named android.
        DianboTestFragment.DianboJsBridge bridge = (DianboTestFragment.DianboJsBridge) shadowOf(web).getJavascriptInterface("android");
        Thread page = new Thread(() -> bridge.alertS("答题完成")); // the page calls it on the WebView's JavaScript thread
        page.start();
        // join waits for alertS to return; idling the main looper then runs what it handed to the
        // main thread, after which the dialog is the latest one.
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("答题完成", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the dialog once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
