/*
 * Shows one course's details and, when the course can be watched, plays its stream in an embedded
 * player. onCreate binds the views and calls loadCourseDetail. The response goes to
 * fillCourseDetail, which stores the play URL, title and pay code, restarts a one-second countdown
 * on the shared Timer, lets updateBottomBar choose between the buy bar and the player, and builds
 * the tabs. Player events, back presses and configuration changes switch between fullscreen
 * landscape and portrait through the landscape flag and coverManager. Every onClick here, on the
 * activity and on the four share listeners, builds a JoinPoint from a static pointcut and passes
 * it to SingleClickAspect.aroundClick.
 */
package com.tms.tmsAndroid.ui.course;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseDetailVo;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.common.support.ScreenUtil;
import com.tms.tmsAndroid.ui.common.support.cover.PlayerCoverManager;
import com.tms.tmsAndroid.ui.common.util.StringUtils;
import com.tms.tmsAndroid.ui.common.player.cover.GestureCover;
import com.tms.tmsAndroid.ui.pay.PayActivity;
import com.tms.tmsAndroid.ui.test.FloatWindowActivity;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;
import log.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single listener instance serves the header buttons and the rows inside both dialogs.
 * handleClick then tells them apart by view id.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages backing the ViewPager through MyAdapter. They are appended in the same order as the
     * tabs, because tab position and page position are used interchangeably.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Pay code compared against NeedPayEnum codes. It is null until a detail response arrives, and
     * then neither branch in updateBottomBar runs.
     */
    private String needPay;
    /**
     * Created only in initPlayer and null before that, which is why the lifecycle callbacks check
     * for null first.
     */
    private RelationAssist player;
    private FrameLayout videoContainer;
    private Button startPlayBtn;
    private LinearLayout detailHeader;
    private ImageView coverPic;
    private String videoTitle;
    private TextView titleText;
    private TextView timeDescText;
    /**
     * One Timer shared by every countdown task. onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    private Button buyBtn;
    /**
     * Target time in seconds from getKssjSecond. The countdown shows totalSecond minus
     * elapsedSecond.
     */
    private long totalSecond = 0;
    /**
     * The task currently scheduled on timer. It is cancelled before a replacement is scheduled, so
     * repeated loads do not stack several ticks per second.
     */
    private CountdownTask countdownTask;
    private TabLayout tabLayout;
    private LinearLayout bottomBtnLayout;
    private Button reqWatchBtn;
    private ImageView backBtn;
    private String playUrl;
    /**
     * The "bundle" extra from the launching intent. It supplies courseId, receives userId, and is
     * handed to every fragment.
     */
    private Bundle intentBundle;
    private TextView downTimeText;
    /**
     * Portrait height of videoContainer, measured after layout in initPlayer and restored when
     * returning from landscape.
     */
    private int playerHeight;
    /**
     * Play status from playStatObj. For a free course, the value "0" keeps the player from
     * starting.
     */
    private String playStatus;
    /**
     * Value from the reqToWatch response, passed to callPhone when the call row is tapped.
     */
    private String reqWatchResult;
    private Dialog callDialog;
    private Dialog sharePicDialog;
    private View callDialogView;
    private TextView photoNumText;
    private LinearLayout callPhoneLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout sharePartLayout;
    private LinearLayout shareBtnLayout;
    /**
     * Starts at the server's second time and grows by one on each tick.
     */
    private long elapsedSecond;
    /**
     * Message from playStatObj, given to the covers as "errorMsg" when it is not blank.
     */
    private String playMsg;
    /**
     * Receiver group of player covers. It is null until initPlayer runs, so onConfigurationChanged
     * returns early before then.
     */
    private ReceiverGroup coverManager;
    private String lastPage;

    /**
     * When the running activity is reused, the bundle is read again. The detail reloads only when
     * the sender is SuccessActivity. Because lastPage then matches, fillCourseDetail skips
     * rebuilding the tabs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentBundle = intent.getBundleExtra("bundle");
        lastPage = intentBundle.getString("lastPage");
        if ("SuccessActivity".equals(lastPage)) {
            loadCourseDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadCourseDetail, because its response writes into them.
        setContentView(R.layout.activity_course_detail);
        intentBundle = getIntent().getBundleExtra("bundle");
        backBtn = findViewById(R.id.courseDetailBackBtn);
        backBtn.setOnClickListener(this);
        startPlayBtn = findViewById(R.id.startPlayBtn);
        startPlayBtn.setOnClickListener(this);
        detailHeader = findViewById(R.id.detailHeader);
        coverPic = findViewById(R.id.coursePic);
        titleText = findViewById(R.id.courseTitle);
        timeDescText = findViewById(R.id.courseTimeDesc);
        downTimeText = findViewById(R.id.downTimeText);
        tabLayout = findViewById(R.id.tab_layout);
        bottomBtnLayout = findViewById(R.id.bottomBtnCont);
        reqWatchBtn = findViewById(R.id.reqToWatch);
        reqWatchBtn.setOnClickListener(this);

        buyBtn = findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(this);
        sharePartLayout = findViewById(R.id.sharePart);
        sharePartLayout.setOnClickListener(this);
        shareBtnLayout = findViewById(R.id.shareBtn);
        shareBtnLayout.setOnClickListener(this);
        videoContainer = findViewById(R.id.videoContainer);
        // Removes the stored "VideoErrDesc" preference before the course loads.
        UserPreferences.getInstance().remove2("VideoErrDesc");
        loadCourseDetail();
    }

    /**
     * Mirrors onPause. Finished playback is left alone, a paused player resumes, and a stopped one
     * replays from position 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            if (player.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) {
                return;
            }
            if (player.isInPlaybackState()) {
                player.resume();
            } else {
                player.rePlay(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // A completed stream is neither paused nor stopped, so onResume will not restart it
            // either.
            if (player.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) {
                return;
            }
            if (player.isInPlaybackState()) {
                player.pause();
            } else {
                player.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.destroy();
        }

        // Cancelling ends every scheduled CountdownTask, so no tick reaches the destroyed views.
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before initPlayer has run there is no player to resize, so orientation changes are
        // ignored.
        if (coverManager == null || coverManager.getGroupValue() == null) return;
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Landscape fills the screen. Portrait goes back to the height measured in initPlayer.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = playerHeight;
        }
        videoContainer.setLayoutParams(layoutParams);
        // Publishes the orientation to the covers through the shared group value.
        coverManager.getGroupValue().putBoolean("isLandscape", landscape);
    }

    /**
     * True while the screen is landscape. onBackPressed and event -104 read it to choose between
     * exiting and entering fullscreen.
     */
    private boolean landscape;
    /**
     * Read by enterFullscreen. Only ORIENTATION_LANDSCAPE makes it reattach the gesture cover.
     */
    private int pendingOrientation;
    /**
     * Timer runs tasks on its own background thread, so each tick hops to the UI thread before
     * touching downTimeText.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            CourseDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tickCountdown();
                }
            });
        }
    }

    /**
     * Translates the assist event codes sent by the covers into activity actions.
     */
    private OnAssistPlayEventHandler playerListener = new OnAssistPlayEventHandler() {
        @Override
        public void requestReplay(AssistPlay assist, Bundle extra) {
            // A replay request is dropped unless ScreenUtil reports float permission. Otherwise
            // the default handling runs.
            if (!ScreenUtil.hasFloatPermission(CourseDetailActivity.this)) return;
            super.requestReplay(assist, extra);
        }

        @Override
        public void onAssistHandle(AssistPlay assist, int code, Bundle extra) {
            // The default handling runs first, then the codes below add activity-level behavior.
            super.onAssistHandle(assist, code, extra);
            switch (code) {
                case -100:
                    onBackPressed();
                    break;
                // Toggles fullscreen. In landscape it exits; otherwise it marks portrait as
                // pending and enters.
                case -104:
                    if (landscape) {
                        exitFullscreen();
                        return;
                    }
                    pendingOrientation = Configuration.ORIENTATION_PORTRAIT;
                    enterFullscreen();
                    break;
                case -111:
                    // Event -111 stops the player.
                    player.stop();
                    break;
                // Event -101 reattaches the gesture cover.
                case -101:
                    showGestureCover();
                    break;
                case -123:
                    // Event -123 requests the share picture for this course, just like the share
                    // buttons.
                    requestSharePic(CourseTypeEnum.zhibo.getCode(), intentBundle.getString("courseId"));
                    break;
            }
        }
    };

    public void initPlayer() {
        // The height is read in post because it is zero until the container has been laid out.
        // onConfigurationChanged relies on it for portrait.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                playerHeight = videoContainer.getHeight();
            }
        });
        // Keeps the screen awake while this window is shown with a player.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player = new RelationAssist(this);
        player.getSuperContainer().setBackgroundColor(Color.BLACK);
        player.setEventAssistHandler(playerListener);
        coverManager = PlayerCoverManager.getInstance().createMenuCoverSet(this);
        // The group values are set before setReceiverGroup, so the covers see them as soon as they
        // are attached.
        coverManager.getGroupValue().putBoolean("network_resource", true);
        coverManager.getGroupValue().putBoolean("controller_top_enable", true);
        coverManager.getGroupValue().putObject("current_page", "zhibo");
        // Adds the gesture cover on top of the covers from createMenuCoverSet.
        coverManager.addReceiver("gesture_cover", new GestureCover(this));
        player.setReceiverGroup(coverManager);
        player.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);

        // A blank message is not published, so the covers get no "errorMsg" entry.
        if (!StringUtils.isBlank(playMsg))
            coverManager.getGroupValue().putObject("errorMsg", playMsg);

        // The data source is set and the player attached to videoContainer before play is called.
        DataSource data = new DataSource();
        data.setData(playUrl);
        data.setTitle(videoTitle);
        player.setDataSource(data);
        player.attachContainer(videoContainer);
        player.play();
    }

    public void loadCourseDetail() {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only courseId is sent. The reply goes straight to fillCourseDetail.
        param.put("courseId", intentBundle.getString("courseId"));
        requestData("/course/queryCourseDetail", param, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject resultObj, String resultMsg) {
                fillCourseDetail(resultObj);
            }
        }, true);
    }

    /**
     * Share-link fields filled at the end of fillCourseDetail. They stay null until a detail
     * response arrives.
     */
    String shareUrl;
    String shareTitle;
    String shareContent;

    /**
     * Example: with totalSecond 90000 and elapsedSecond 3600, the tick raises elapsedSecond to
     * 3601 and formats 86399, which is 0 days, 23 hours, 59 minutes and 59 seconds.
     */
    public void tickCountdown() {
        elapsedSecond++;
        String result = formatCountdown(totalSecond - elapsedSecond);
        downTimeText.setText(result);
    }

    /**
     * A paid course shows the bottom bar and hides the start button. A free course whose
     * playStatus is not "0" hides the bar, shows the start button and starts the player at once.
     * Any other combination leaves the views unchanged.
     */
    public void updateBottomBar() {
        if (NeedPayEnum.needPay.getCode().equals(needPay)) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            startPlayBtn.setVisibility(View.GONE);
        } else if (NeedPayEnum.free.getCode().equals(needPay)) {
            // 可以播放
            if (!"0".equals(playStatus)) {
                bottomBtnLayout.setVisibility(View.GONE);
                startPlayBtn.setVisibility(View.VISIBLE);
                showStartPlay();
            }
        }
    }

    // 直播可以播放了
    public void showStartPlay() {
        // Hides the header with the cover picture and title, then builds and starts a new player
        // on every call.
        detailHeader.setVisibility(View.GONE);
        initPlayer();
        videoContainer.setVisibility(View.VISIBLE);
    }

    public void fillCourseDetail(JSONObject result) {
        // playStatObj is optional. When it is absent, the previous playStatus and playMsg are
        // kept.
        JSONObject playStatObj = result.getJSONObject("playStatObj");
        if (playStatObj != null) {
            playStatus = playStatObj.getString("playStatus");
            playMsg = playStatObj.getString("msg");
        }
        JSONObject detailObj = result.getJSONObject("detailVo");
        String courseDesc = "";
        if (detailObj != null) {
            // Re-parses detailVo as CourseDetailVo through its JSON text.
            CourseDetailVo courseDetailVo = JSONObject.parseObject(detailObj.toJSONString(), CourseDetailVo.class);
            courseDesc = courseDetailVo.getCourseDesc();
            // Placeholder, error and fallback all use no_pic, so a loading, failed or null picture
            // URL shows the same image.
            Glide.with(getBaseContext())
                    .load(courseDetailVo.getVideoPic())
                    .placeholder(R.drawable.no_pic).error(R.drawable.no_pic).fallback(R.drawable.no_pic)
                    .into(coverPic);
            playUrl = courseDetailVo.getPlayUrl();
            videoTitle = courseDetailVo.getTitle();
            titleText.setText(courseDetailVo.getTitle());
            timeDescText.setText(courseDetailVo.getZhiboTimeDesc());
            // Seeds the countdown. Elapsed time comes from the server clock, not from the device.
            elapsedSecond = courseDetailVo.getServerSecondTime();
            totalSecond = courseDetailVo.getKssjSecond();
            buyBtn.setText("" + courseDetailVo.getPayNum() + "");
            // The old task is cancelled first, so a reload leaves exactly one task ticking.
            if (countdownTask != null) countdownTask.cancel();
            countdownTask = new CountdownTask();
            // A delay of 0 makes the first tick run immediately. Later ticks follow every 1000 ms.
            timer.schedule(countdownTask, 0L, 1000L);
            needPay = courseDetailVo.getNeedPay();
            // Runs after needPay is set, because the bar choice depends on it.
            updateBottomBar();
        }
        JSONArray jsonArray = result.getJSONArray("kejianList");
        String userRole = result.getString("");
        String userId = result.getString("userId");
        // userId is written into the shared bundle before the fragments are built with that
        // bundle.
        intentBundle.putString("userId", userId);
        // 成功页面返回不用更新tab
        if (!"SuccessActivity".equals(lastPage)) {
            // Tabs and fragments are appended in pairs, keeping their indexes aligned. Example: a
            // free course with three kejianList entries gets three tabs; a course needing payment
            // gets two.
            tabLayout.addTab(tabLayout.newTab().setText(""));
            fragments.add(new CourseDescFragment(intentBundle, courseDesc));
            tabLayout.addTab(tabLayout.newTab().setText(""));
            fragments.add(new CourseCommentFragment(intentBundle, userRole));
            if (jsonArray.size() > 0 && NeedPayEnum.free.getCode().equals(needPay)) {
                tabLayout.addTab(tabLayout.newTab().setText(""));
                fragments.add(new CoursePPTFragment(intentBundle, jsonArray));
            }
            setupTabs();
        }
        // The share fields are read at click time by the share-link listeners.
        shareUrl = result.getString("shareUrl");
        shareTitle = result.getString("shareTitle");
        shareContent = result.getString("shareContent");
    }

    /**
     * Links the tabs and the pager both ways. Selecting a tab moves the pager, and swiping the
     * pager selects the tab. The local tabLayout is the same view as the field.
     */
    private void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        final ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter reads the fragments list, so it is set only after fillCourseDetail has
        // filled that list.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Tab positions match page positions because fillCourseDetail adds both in step.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Do nothing
            }
        });
    }

    /**
     * Returns an empty string once no time is left. Otherwise it joins days, hours, minutes and
     * seconds in that order. Example: 90061 seconds gives day 1, hour 25 % 24 = 1, minute 1501 %
     * 60 = 1, and second 1.
     */
    public String formatCountdown(long secondLeft) {
        if (secondLeft <= 0) {
            return "";
        }
        long day = secondLeft / (24 * 3600);
        long hour = secondLeft / 3600 % 24;
        long min = secondLeft / 60 % 60;
        long second = secondLeft / 1 % 60;
        return day + "" + hour + "" + min + "" + second + "";
    }

    /**
     * getCount and getItem read the activity's fragments list directly, with no copy.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Static handler that receives the activity explicitly. It dispatches on the clicked view's
     * id.
     */
    static final void handleClick(CourseDetailActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        switch (id) {
            case R.id.courseDetailBackBtn:
                activity.onBackPressed();
                break;
            case R.id.startPlayBtn:
                activity.showStartPlay();
                break;
            case R.id.reqToWatch:
                activity.requestWatch();
                break;
            case R.id.buyBtn:
                activity.goToPay();
                break;
            case R.id.shareBtn:
            case R.id.sharePart:
                // The header share controls and player event -123 make the same request.
                activity.requestSharePic(CourseTypeEnum.zhibo.getCode(), activity.intentBundle.getString("courseId"));
                break;
            // The call and service rows exist only inside callDialog, so that dialog exists
            // whenever these ids arrive. It is dismissed before acting.
            case R.id.callPhone:
                activity.callDialog.cancel();
                activity.callPhone(activity.reqWatchResult);
                break;
            case R.id.closeLayout:
                // closeLayout lives in the share dialog, so it dismisses sharePicDialog.
                activity.sharePicDialog.cancel();
                break;
            case R.id.onlineCustomerService:
                activity.callDialog.cancel();
                activity.openCustomerServiceChat();
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilt and registered on each openCustomerServiceChat call.
     */
    private IWXAPI wxApi;
    /**
     * In landscape, back leaves fullscreen and stays on the page. Only a portrait back press
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (landscape) {
            exitFullscreen();
            return;
        }
        super.onBackPressed();
    }
    /**
     * Static description of onClick, built once in the static initializer before any click can
     * arrive.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        // Describes the onClick(View) signature that Factory.makeJP later pairs with the target
        // and argument.
        Factory factory = new Factory("CourseDetailActivity.java", CourseDetailActivity.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseDetailActivity", "android.view.View", "", "", "void"), 544);
    }

    @Override
    public void onClick(View view) {
        try {
            // this serves as both the target and the executing object. The clicked view is the
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
            SingleClickAspect nClickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The args array holds the activity, the view and the join point. It is wrapped in
            // CourseDetailClickAdvice and handed to the aspect's aroundClick.
            nClickAspect.aroundClick(new CourseDetailClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown without being
     * wrapped. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void goToPay() {
        // PayActivity receives this course's id with the zhibo course type code.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", intentBundle.getString("courseId"));
        bundle.putString("courseType", CourseTypeEnum.zhibo.getCode());
        openActivityWithBundle(PayActivity.class, bundle);
    }

    public void requestSharePic(String courseType, String courseId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("courseType", courseType);
        param.put("courseId", courseId);
        requestData("/course/getCourseSharePic", param, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject resultObj, String resultMsg) {
                // The "sharePic" URL is passed on to build the share dialog.
                String sharePicUrl = resultObj.getString("sharePic");
                showSharePicDialog(sharePicUrl);
            }
        }, true);
    }

    public void requestWatch() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("courseId", intentBundle.getString("courseId"));
        requestData("/course/reqToWatch", param, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject resultObj, String resultMsg) {
                // The stored result feeds callPhone. The response message is shown as the number
                // text in the dialog.
                reqWatchResult = resultObj.getString("");
                showCallDialog(resultMsg);
            }
        }, true);
    }

    public void showCallDialog(String resultMsg) {
        // An empty message shows no dialog.
        if ("".equals(resultMsg)) return;
        // A new dialog is built each time. Its rows use the activity as listener, so their taps
        // reach handleClick.
        callDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        callDialogView = LayoutInflater.from(this).inflate(R.layout.botttom_callphone_dialog, null);
        photoNumText = callDialogView.findViewById(R.id.photoNum);
        callPhoneLayout = callDialogView.findViewById(R.id.callPhone);
        callPhoneLayout.setOnClickListener(this);
        onlineServiceLayout = callDialogView.findViewById(R.id.onlineCustomerService);
        onlineServiceLayout.setOnClickListener(this);
        photoNumText.setText(resultMsg);
        callDialog.setContentView(callDialogView);
        Window callDialogWindow = callDialog.getWindow();
        // Removing the decor padding and using a full-width layout with bottom gravity makes the
        // dialog sit as a sheet along the bottom edge.
        callDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        callDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        callDialogWindow.setGravity(Gravity.BOTTOM);
        callDialog.show();
    }

    /**
     * Full-screen dialog, shown before the image loads. Glide fills shareImage when the download
     * finishes.
     */
    public void showSharePicDialog(String sharePicUrl) {
        sharePicDialog = new Dialog(this, R.style.homeDialogStyle);
        Window dialogWindow = sharePicDialog.getWindow();
        View sharePicDialogView = LayoutInflater.from(sharePicDialog.getContext()).inflate(R.layout.share_pic_dialog, null);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sharePicDialog.setContentView(sharePicDialogView);
        sharePicDialog.show();
        ImageView shareImage = sharePicDialogView.findViewById(R.id.sharePic);
        Glide.with(this).load(sharePicUrl).into(shareImage);
        LinearLayout shareToWxLayout = sharePicDialogView.findViewById(R.id.sharePicToWX);
        LinearLayout shareToPyqLayout = sharePicDialogView.findViewById(R.id.sharePicToPYQ);
        LinearLayout shareLinkToWxLayout = sharePicDialogView.findViewById(R.id.shareLinkToWX);
        LinearLayout shareLinkToPyqLayout = sharePicDialogView.findViewById(R.id.shareLinkToPYQ);
        // The picture listeners capture this URL. The link listeners read the activity's share
        // fields when tapped.
        shareToWxLayout.setOnClickListener(new SharePicWxListener(this, sharePicUrl));
        shareToPyqLayout.setOnClickListener(new SharePicPyqListener(this, sharePicUrl));
        shareLinkToWxLayout.setOnClickListener(new ShareLinkWxListener(this));
        shareLinkToPyqLayout.setOnClickListener(new ShareLinkPyqListener(this));
        LinearLayout closeLayout = sharePicDialogView.findViewById(R.id.closeLayout);
        // Close goes through the activity's onClick and then handleClick.
        closeLayout.setOnClickListener(this);
    }

    /**
     * Swaps close_cover for a fresh gesture cover and turns the top controller back on. It then
     * reattaches the player to videoContainer. It needs player and coverManager, which exist once
     * initPlayer has run.
     */
    private void showGestureCover() {
        coverManager.removeReceiver("close_cover");
        coverManager.addReceiver("gesture_cover", new GestureCover(this));
        coverManager.getGroupValue().putBoolean("controller_top_enable", true);
        player.attachContainer(videoContainer);
    }

    public void openCustomerServiceChat() {
        Logger.log((Object) "");
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");
        // The customer-service request is sent only when the installed WeChat reports at least
        // this supported API level. Otherwise nothing happens.
        if (wxApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "";
            req.url = "";
            wxApi.sendReq(req);
        }
    }

    /**
     * With float permission, this sets the fullscreen flag and requests landscape, and
     * onConfigurationChanged then resizes the container. Without permission, it opens
     * FloatWindowActivity instead.
     */
    private void enterFullscreen() {
        if (ScreenUtil.hasFloatPermission(this)) {
            CourseDetailActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (pendingOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                showGestureCover();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), FloatWindowActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Requesting portrait triggers onConfigurationChanged, which restores playerHeight and clears
     * isLandscape for the covers.
     */
    private void exitFullscreen() {
        CourseDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Static nested listener holding the activity explicitly. It shares the picture to the WeChat
     * chat session scene.
     */
    static class SharePicWxListener implements View.OnClickListener {
        /**
         * Each listener class keeps its own pointcut, built in its own static initializer.
         */
        private static JoinPoint.StaticPart clickPointcut = null;
        final CourseDetailActivity activity;
        final String picUrl;

        SharePicWxListener(CourseDetailActivity activity, String picUrl) {
            this.activity = activity;
            this.picUrl = picUrl;
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
                SingleClickAspect nClickAspect = SingleClickAspect.aspectOf();
                Object[] args = {this, view, joinPoint};
                nClickAspect.aroundClick(new CourseDetailSharePicWxClickAdvice(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        static final void handleSharePicClick(SharePicWxListener listener, View view, JoinPoint joinPoint) {
            // Passes the captured URL with WXSceneSession to the activity's shareImage.
            listener.activity.shareImage(listener.picUrl, SendMessageToWX.Req.WXSceneSession);
        }

        private static void initClickPointcut() {
            Factory factory = new Factory("CourseDetailActivity.java", SharePicWxListener.class);
            clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 730);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            initClickPointcut();
        }
    }

    /**
     * Same flow as SharePicWxListener, but targets the WeChat timeline scene.
     */
    static class SharePicPyqListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickPointcut = null;
        final CourseDetailActivity activity;
        final String picUrl;

        SharePicPyqListener(CourseDetailActivity activity, String picUrl) {
            this.activity = activity;
            this.picUrl = picUrl;
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
                SingleClickAspect nClickAspect = SingleClickAspect.aspectOf();
                Object[] args = {this, view, joinPoint};
                nClickAspect.aroundClick(new CourseDetailSharePicPyqClickAdvice(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        static final void handleSharePicClick(SharePicPyqListener listener, View view, JoinPoint joinPoint) {
            // Passes the captured URL with WXSceneTimeline to shareImage.
            listener.activity.shareImage(listener.picUrl, SendMessageToWX.Req.WXSceneTimeline);
        }

        private static void initClickPointcut() {
            Factory factory = new Factory("CourseDetailActivity.java", SharePicPyqListener.class);
            clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 737);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            initClickPointcut();
        }
    }

    /**
     * Shares the course link to the WeChat chat session.
     */
    static class ShareLinkWxListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickPointcut = null;
        final CourseDetailActivity activity;

        ShareLinkWxListener(CourseDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
                SingleClickAspect nClickAspect = SingleClickAspect.aspectOf();
                Object[] args = {this, view, joinPoint};
                nClickAspect.aroundClick(new CourseDetailShareLinkWxClickAdvice(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        static final void handleShareClick(ShareLinkWxListener listener, View view, JoinPoint joinPoint) {
            CourseDetailActivity activity = listener.activity;
            // The share fields are read at tap time, so they reflect the latest detail load, or
            // null before one.
            activity.shareLink(activity.shareUrl, activity.shareTitle, activity.shareContent, SendMessageToWX.Req.WXSceneSession);
        }

        private static void initClickPointcut() {
            Factory factory = new Factory("CourseDetailActivity.java", ShareLinkWxListener.class);
            clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 744);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            initClickPointcut();
        }
    }

    /**
     * Same flow as ShareLinkWxListener, but targets the WeChat timeline scene.
     */
    static class ShareLinkPyqListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickPointcut = null;
        final CourseDetailActivity activity;

        ShareLinkPyqListener(CourseDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
                SingleClickAspect nClickAspect = SingleClickAspect.aspectOf();
                Object[] args = {this, view, joinPoint};
                nClickAspect.aroundClick(new CourseDetailShareLinkPyqClickAdvice(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        static final void handleShareClick(ShareLinkPyqListener listener, View view, JoinPoint joinPoint) {
            CourseDetailActivity activity = listener.activity;
            // Sends the current share URL, title and content with WXSceneTimeline.
            activity.shareLink(activity.shareUrl, activity.shareTitle, activity.shareContent, SendMessageToWX.Req.WXSceneTimeline);
        }

        private static void initClickPointcut() {
            Factory factory = new Factory("CourseDetailActivity.java", ShareLinkPyqListener.class);
            clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 751);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            initClickPointcut();
        }
    }
}
