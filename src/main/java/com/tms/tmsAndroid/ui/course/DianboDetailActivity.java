/*
 * Shows an on-demand course page and plays its lessons in a RelationAssist player. onCreate binds
 * the views and calls loadDetail, whose response goes to parseDetail; that fills courseDetail,
 * needPay and the static lessonList, builds the tab fragments and calls checkPayState, which may
 * start playback through startPlayVideo, initPlayer and playLesson. A one-second Timer copies the
 * player position into the current lesson entry, and savePlayPosition posts it to the server when
 * the lesson changes, the audio page opens or the activity is destroyed. Clicks on the page and
 * its dialogs reach static handleClick methods through SingleClickAspect, and player cover events
 * arrive in playerListener.
 */
package com.tms.tmsAndroid.ui.course;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.DianboDetailVo;
import com.tms.tmsAndroid.data.model.LessonVo;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.CommonConstants;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MusicPlayActivity;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.common.player.cover.GestureCover;
import com.tms.tmsAndroid.ui.common.util.StringUtils;
import com.tms.tmsAndroid.ui.common.support.ScreenUtil;
import com.tms.tmsAndroid.ui.common.support.cover.PlayerCoverManager;
import com.tms.tmsAndroid.ui.pay.PayActivity;
import com.tms.tmsAndroid.ui.test.FloatWindowActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DianboDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backBtn; //返回按钮
    private ImageView coursePic; //课程封面图
    private Button startPlayBtn; //开始播放|试看
    private Bundle args;
    private LinearLayout detailHeader;  //课程详情头部
    private TextView courseTitleView;
    private TextView timeDescView;
    private FrameLayout videoContainer;
    /**
     * Null until the first startPlayVideo calls initPlayer. It is package-private so
     * ResumeConfirmListener can seek it from the resume dialog.
     */
    RelationAssist player;
    /**
     * Cover group attached to the player. Its group value works as a key-value channel to the
     * covers, written here under keys such as controller_top_enable, isLandscape, collect_icon and
     * setQuality. It is null until initPlayer, which is why onConfigurationChanged and
     * updateCollectIcon test it first.
     */
    private ReceiverGroup playerCover;
    /**
     * Written only in onConfigurationChanged, and only once the cover group exists.
     * enterFullscreen and exitFullscreen request the rotation but leave this flag to that
     * callback.
     */
    private boolean isLandscape;  //是否横屏
    /**
     * Portrait height of videoContainer, read in a post from initPlayer after layout and restored
     * when the screen returns to portrait.
     */
    private int videoHeight;
    private IWXAPI wxApi;
    //底部按钮区域
    private LinearLayout bottomBtnContainer;
    private Button reqToWatchBtn; //申请试看
    private Button buyBtn;  //购买
    private LinearLayout shareBtn; //底部分享


    private final static String CUSTOMER_SERVICE_CORPID = "YOUR_CORP_ID";
    //企业微信的客服URL
    private final static String CUSTOMER_SERVICE_URL    = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

    //拨打电话dialog
    private Dialog phoneDialog;
    private View phoneDialogView;
    private TextView photoNumView;
    private LinearLayout callPhoneBtn;
    private LinearLayout onlineServiceBtn;
    /**
     * Filled from the kfdh field of the /course/reqToWatch response and dialled by the phone
     * dialog's call button.
     */
    private String servicePhone; //客服电话

    //分享图片dialog
    private Dialog sharePicDialog;

    //tab相关
    private TabLayout tabLayout;
    private DianboDescFragment descFragment;
    private DianboCommentFragment commentFragment;
    private CoursePPTFragment pptFragment;
    /**
     * Its order must match the tabs added in parseDetail, since MyAdapter and the page listener
     * map positions one to one.
     */
    private List<Fragment> fragments = new ArrayList<>(); //选项卡fragment

    private DianboDetailVo courseDetail; //点播详情

    private String playUrl;  //播放地址;
    private String lessonTitle; //视频标题
    /**
     * Static, so all instances and other classes share one list. parseDetail and the audio page
     * result both replace it, and updateProgress writes progress into its entries.
     */
    public static List<LessonVo> lessonList;  //点播课程列表

    /**
     * Static index into lessonList. onCreate resets it to 0, playLesson and onActivityResult set
     * it, and startPlayVideo wraps it to 0 when it points past the end.
     */
    public static Integer currIndex = 0;  //当前选中的lesson
    private LinearLayout collectBtn;   //收藏按钮
    private LinearLayout sharePartBtn; //分享
    private ImageView collectIcon; //收藏图标

    private ProgressTimerTask progressTask;
    private Timer progressTimer;

    /**
     * enterFullscreen adds the gesture cover only when this is 2. The fullscreen button sets it to
     * 1 before entering.
     */
    private int playMode;  //播放器显示模式
    /**
     * Package-private so the close and confirm listeners can cancel it. showResumeDialog replaces
     * it on each call.
     */
    Dialog resumeDialog;  //恢复观看dialog
    /**
     * playLesson compares this by reference to skip reloading the lesson already playing, and
     * savePlayPosition reports progress against it.
     */
    private LessonVo currLesson;  //当前播放的lesson
    private String needPay;  //是否需要付费

    private String lastPage; //上一个页面

    /**
     * Set from the detail response. ShareLinkToMomentsListener reads these three fields at tap
     * time, so the latest parseDetail values are shared.
     */
    String shareUrl;
    String shareTitle;
    String shareContent;

    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on the Timer's own background thread, so the update is posted to the
            // main thread, where the player and the fragment views may be touched.
            DianboDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            });
        }
    }

    //更新播放进度
    private void updateProgress() {
        // Writes into the lessonList entry at currIndex rather than into currLesson, then asks the
        // description tab to redraw that row. A duration reading of exactly 1 leaves the entry
        // unchanged.
        if(player!=null) {
            int currentPosition  = player.getCurrentPosition();  //视频当前播放时长
            int duration         = player.getDuration(); //视频总时长
            if(1 == duration) {
                return;
            }
            lessonList.get(currIndex).setCurrPosition(currentPosition);
            lessonList.get(currIndex).setDuration(duration);
            this.descFragment.refreshLessonItem(currIndex);
        }
    }

    //进入横屏模式
    private void enterFullscreen() {
        // When ScreenUtil.canPlay refuses, no rotation happens and FloatWindowActivity opens
        // instead. Resizing the video container is left to onConfigurationChanged.
        if(ScreenUtil.canPlay(this)) {
            //把Activity切换成全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if(this.playMode == 2) {
                this.enableGestureCover();
            }
        }else {
            Intent intent = new Intent(getApplicationContext(), FloatWindowActivity.class);
            startActivity(intent);
        }
    }

    //退出全屏、切换为竖屏
    private void exitFullscreen() {
        //清除全屏标识
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    static {
        // Runs when the class loads. clickJoinPoint below has no initializer, so its later
        // declaration does not overwrite the value assigned here.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("DianboDetailActivity.java", DianboDetailActivity.class);
        clickJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDetailActivity", "android.view.View", "v", "", "void"), 770);
    }

    /**
     * Every call reads the activity's current fragments list, so a list replaced by parseDetail is
     * seen at once; setupTabs still installs a fresh adapter on each reload.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return DianboDetailActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return DianboDetailActivity.this.fragments.get(position);
        }

        //每次重建tab的fragment都不同，不能复用上次的fragment
        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter looks up an existing fragment by a tag built from this id. With
            // ids taken from the fragment objects, a reloaded detail attaches its new fragments
            // instead of finding the old ones at the same positions.
            return DianboDetailActivity.this.fragments.get(position).hashCode();
        }
    }

    private void setupTabs() {
        final TabLayout    layout   = findViewById(R.id.tab_layout);
        final ViewPager viewPager = findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive, which covers every tab
        // parseDetail can add (at most four).
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new DianboDetailActivity.MyAdapter(getSupportFragmentManager()));
        // Tabs and pages are linked both ways: a selected tab moves the pager and a selected page
        // selects its tab. Re-selecting the current tab goes to onTabReselected, which does
        // nothing.
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

            }

            @Override
            public void onPageSelected(int position) {
                layout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //启用屏幕手势控制器
    private void enableGestureCover() {
        // Swaps the close cover for a new GestureCover and re-attaches the player to
        // videoContainer. It is reached from the -101 cover event and from enterFullscreen when
        // playMode is 2.
        this.playerCover.removeReceiver("close_cover");
        this.playerCover.addReceiver("gesture_cover", new GestureCover(this));
        //更新标题栏
        this.playerCover.getGroupValue().putBoolean("controller_top_enable", true);

        player.attachContainer(videoContainer);
    }

    private OnAssistPlayEventHandler playerListener = new OnAssistPlayEventHandler() {

        @Override
        public void requestReplay(AssistPlay assist, Bundle bundle) {
            //仅在检查通过时执行默认处理
            if(ScreenUtil.canPlay(DianboDetailActivity.this)) {
                super.requestReplay(assist, bundle);
            }
        }

        @Override
        public void onAssistHandle(AssistPlay assist, int code, Bundle bundle) {
            // The base handling runs for every code first. The switch only adds this page's
            // actions, and unknown codes fall to default.
            super.onAssistHandle(assist, code, bundle);
            switch (code) {
                case -111:
                    player.stop();
                    break;
                case -123:
                    //播放器分享点击了
                    shareCourse(CourseTypeEnum.dianbo.getCode(), args.getString("courseId"));
                    break;
                case -124:
                    //切换收藏状态...
                    toggleCollect();
                    break;
                case -125:
                    //切换倍速...
                    setPlaySpeed(bundle);
                    break;
                case -126:
                    //切换清晰度
                    switchQuality(bundle);
                    break;
                case -127:
                    //打开音频播放器
                    openMusicPlay();
                    break;
                case -100:
                    //竖屏播放状态，返回按钮点击了
                    onBackPressed();
                    break;
                // The direction is chosen from isLandscape, which onConfigurationChanged keeps
                // current. playMode is set to 1 first, so enterFullscreen does not add the gesture
                // cover on this path.
                case -104:
                    //全屏切换按钮点击了
                    if(isLandscape) {
                        //当前是横屏状态，则点击后切换为竖屏
                        exitFullscreen();
                    }else {
                        //当前是竖屏状态，则点击后切换为横屏
                        playMode = 1;
                        enterFullscreen();
                    }
                    break;
                case -101:
                    //开启手势
                    enableGestureCover();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbo_detail);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#ffffff")); //状态栏设为白色
        // currIndex is static, so it is reset here; otherwise a new page would start at the index
        // left by an earlier one.
        currIndex = 0;

        // The starting Intent must carry a bundle extra holding courseId. args is read by the
        // requests below and passed to the tab fragments.
        args = getIntent().getBundleExtra("bundle");
        this.backBtn = findViewById(R.id.courseDetailBackBtn);
        this.backBtn.setOnClickListener(this);
        this.startPlayBtn = findViewById(R.id.startPlayBtn);
        this.startPlayBtn.setOnClickListener(this);


        this.detailHeader    = findViewById(R.id.detailHeader);
        this.coursePic       = findViewById(R.id.coursePic);
        this.courseTitleView = findViewById(R.id.courseTitle);
        this.timeDescView    = findViewById(R.id.dianboTimeDesc);

        this.tabLayout = findViewById(R.id.tab_layout);

        this.bottomBtnContainer = findViewById(R.id.bottomBtnCont);
        this.reqToWatchBtn = findViewById(R.id.reqToWatch);
        this.reqToWatchBtn.setOnClickListener(this);
        this.buyBtn        = findViewById(R.id.buyBtn);
        this.buyBtn.setOnClickListener(this);

        shareBtn = findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(this);
        collectBtn = findViewById(R.id.collectBtn2);
        collectBtn.setOnClickListener(this);
        collectIcon = findViewById(R.id.collectIcon);
        collectIcon.setOnClickListener(this);
        sharePartBtn = findViewById(R.id.sharePart);
        sharePartBtn.setOnClickListener(this);
        this.videoContainer = findViewById(R.id.videoContainer);

        // The request is asynchronous. The tabs, pay check and player only appear when parseDetail
        // handles the response.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Progress is saved before super.onDestroy and before player.destroy() runs.
        this.savePlayPosition();
        super.onDestroy();
        if(player!=null) {
            player.destroy();
        }
        // Cancelling the timer stops ProgressTimerTask from posting further updateProgress calls
        // once the activity is gone.
        if(progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used by openMusicPlay. The returned list replaces the static
        // lessonList, and the description tab reloads from it.
        if(requestCode == 101 && RESULT_OK == resultCode){
            //关闭mp3播放页面
            currIndex = data.getExtras().getInt("currIndex");
            lessonList = (ArrayList<LessonVo>)data.getSerializableExtra("newLessonList");
            Log.d("DianboDetailActivity", "ssss mp3 页面返回 currIndex " + currIndex + "   " + lessonList.size());
            this.descFragment.loadLessons();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only rotates to portrait, and a second press leaves
        // the page.
        if(this.isLandscape) {
            //如果播放器是横屏的，则首先切换成为竖屏
            this.exitFullscreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is not handled here. A closure over this, the view and the join point goes
            // to SingleClickAspect.aroundClick, and handleClick below holds the switch.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.aroundClick(new DianboDetailClickAdvice(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Static, taking the activity as target. The activity listens both to page buttons and to
     * buttons inside its dialogs: closeLayout in the share dialog, and callPhone and
     * onlineCustomerService in the phone dialog. Each dialog field is assigned before its buttons
     * get this listener, so it is set when their ids arrive here.
     */
    static final void handleClick(DianboDetailActivity target, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.courseDetailBackBtn:
                target.onBackPressed();
                break;
            case R.id.startPlayBtn:
                //开始播放视频
                target.startPlayVideo();
                break;
            case R.id.reqToWatch:
                //申请试看
                target.requestWatch();
                break;
            case R.id.buyBtn:
                //购买课程
                target.goToPay();
                break;
            case R.id.sharePart:
            case R.id.shareBtn:
                //分享课程
                target.shareCourse(CourseTypeEnum.dianbo.getCode(), target.args.getString("courseId"));
                break;
            case R.id.collectIcon:
            case R.id.collectBtn2:
                //收藏课程
                target.toggleCollect();
                break;
            case R.id.closeLayout:
                //关闭分享图片dialog
                target.sharePicDialog.cancel();
                break;
            case R.id.callPhone:
                target.phoneDialog.cancel();
                // Dials the number saved from the reqToWatch response, not the text shown in the
                // dialog.
                target.callPhone(target.servicePhone);
                break;
            case R.id.onlineCustomerService:
                target.phoneDialog.cancel();
                //联系在线客服
                target.openCustomerService();
                break;
            default:
                break;
        }
    }

    //开始播放视频
    public void startPlayVideo() {
        // The first call runs initPlayer, which creates the player and cover set; every call then
        // plays the lesson at currIndex. A course without lessons keeps its header and no player.
        if(lessonList.isEmpty()) {
            return;
        }
        // The header is hidden and the container shown even when playLesson then declines to play
        // the lesson.
        this.detailHeader.setVisibility(View.GONE);
        if(this.player == null) {
            this.initPlayer();
        }
        // lessonList can be replaced by a shorter list. For example, currIndex 5 with three
        // lessons restarts from index 0.
        if(currIndex >= lessonList.size()) {
            currIndex = 0;
        }
        LessonVo lessonVo = lessonList.get(currIndex);
        Log.d("DianboDetailActivity", "ssss lessonVo startPlayVideo:  " + lessonVo.getTitle() + "   " + lessonVo.getCurrPosition() + "  " + lessonVo.getDuration());
        this.playLesson(lessonVo, currIndex);
        this.videoContainer.setVisibility(View.VISIBLE);
    }

    //屏幕方向改变的时回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before initPlayer there is no cover group, so rotations at that point leave isLandscape
        // and the container size untouched.
        if (this.playerCover != null && this.playerCover.getGroupValue() != null) {
            this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            ViewGroup.LayoutParams params = this.videoContainer.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //如果当前是横屏
                //设置视频播放器的宽高为MATCH_PARENT,MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //如果当前是竖屏
                //宽为MATCH_PARENT，高恢复为初始高度
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Example: a container measured at 600 px in portrait becomes MATCH_PARENT in
                // landscape and returns to 600 here.
                params.height = this.videoHeight;
            }
            this.videoContainer.setLayoutParams(params);
            // Publishes the orientation under isLandscape in the cover group.
            this.playerCover.getGroupValue().putBoolean("isLandscape", this.isLandscape);
        }
    }

    //再次进入页面时的处理
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new bundle replaces args, but fragments built earlier keep the bundle they were
        // given. Only lastPage SuccessActivity reloads the detail, which re-reads needPay and
        // rebuilds the tabs; musicPage and any other value change nothing further.
        this.args = intent.getBundleExtra("bundle");
        lastPage = args.getString("lastPage");
        if("SuccessActivity".equals(lastPage)) {
            //从支付成功页面过来了,则重新加载课程
            this.loadDetail();
        }else if("musicPage".equals(lastPage)) {
            //从音频播放页面返回过来的...
        }
    }

    //在activity暂停时调用
    @Override
    protected void onPause() {
        super.onPause();
        if(player != null) {
            // A finished lesson is left as it is. This early return also skips the timer cancel
            // below, so the progress timer keeps running.
            if(player.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) {
                return;
            }
            // Paused when in a playback state, otherwise stopped. onResume applies the same test,
            // choosing resume or rePlay(0).
            if(player.isInPlaybackState()) {
                player.pause();
            } else {
                player.stop();
            }
        }
        // The timer is dropped here and onResume restarts it.
        if(progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;
    }

    //在activity恢复时调用
    @Override
    protected void onResume() {
        super.onResume();
        if(player != null) {
            if(player.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) {
                return;
            }
            // The timer restarts here only when a player exists and the lesson has not finished.
            // Before the first playback, parseDetail starts it instead.
            startProgressTimer();
            if(player.isInPlaybackState()) {
                player.resume();
            } else {
                player.rePlay(0);
            }
        }
    }

    //暂存当前的播放进度
    private void savePlayPosition() {
        if(player != null) {
            int currentPosition  = player.getCurrentPosition();  //视频当前播放时长
            int duration         = player.getDuration(); //视频总时长
            // Reads currLesson for the log, so callers need currLesson set whenever player is.
            Log.d("DianboDetailActivity", "ssss lessonVo 存储播放进度    " + this.currLesson.getTitle() + "   " + currentPosition + "   " + duration);
            if(1 == duration) {
                return;
            }
            this.currLesson.setCurrPosition(currentPosition);
            // Local progress is updated before the request is sent. The request callback is empty,
            // so a failed save is neither retried nor reported here.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", args.getString("courseId"));
            params.put("lessonId", this.currLesson.getId());
            params.put("currPosition", currentPosition);
            params.put("duration", duration);
            this.requestData("/course/savaPlayPosition", params, new JsonResponseCallback() {
                @Override
                public void onResponse(JSONObject responseJson, String errMsg) {
                }
            }, false);
        }
    }
    //播放指定的lesson
    public void playLesson(LessonVo lessonVo, int index) {
        Log.d("DianboDetailActivity", "ssss lessonVo playLesson11111  " + lessonVo.getTitle() + "   " + lessonVo.getCurrPosition() + "  " + lessonVo.getDuration() );
        // Plays only a lesson whose sfst equals CommonConstants.ONE as a string, or any lesson of
        // a free course. In a paid course a lesson with another sfst is skipped without notice.
        if(!(CommonConstants.ONE + "").equals(lessonVo.getSfst()) && !NeedPayEnum.free.getCode().equals(this.needPay)) {
            return;
        }
        // The check is by reference. After lessonList is replaced, an equal lesson in the new list
        // counts as a different one and is played again.
        if(player == null || lessonVo == this.currLesson) {
            return;  //播放器未创建，或已在播放该lesson
        }
        // The hint follows the new lesson's URL.
        if(StringUtils.isBlank(lessonVo.getPlayUrl())) {
            //记录视频错误提示
            UserPreferences.getInstance().putString2("VideoErrDesc", "网络不稳定，请刷新网络后重试");
        }else {
            UserPreferences.getInstance().remove2("VideoErrDesc");
        }
        // Saving happens before currLesson moves, so progress is reported for the lesson being
        // left.
        if(this.currLesson != null) {
            //保存上一节课的播放进度
            this.savePlayPosition();
        }
        this.currLesson = lessonVo;
        // currIndex is static, so writing it through this still changes the shared value.
        this.currIndex = index;
        this.playUrl = lessonVo.getPlayUrl();
        //播放指定的lesson
        this.lessonTitle = lessonVo.getTitle();
        DataSource dataSource  = new DataSource();
        dataSource.setData(this.playUrl);
        dataSource.setTitle(this.lessonTitle);
        if (player != null) {
            player.setDataSource(dataSource);
            this.player.play();
            Integer currPosition = lessonVo.getCurrPosition();
            Integer duration     = lessonVo.getDuration();
            Log.d("DianboDetailActivity", "ssss lessonVo playLesson" + lessonVo.getTitle() + "   " + lessonVo.getCurrPosition() + "  " + lessonVo.getDuration() );
            // Resume is offered only when the saved position is past one minute and differs from
            // the duration. Example: position 125000 with duration 600000 opens the dialog at
            // 120000, five seconds earlier. Position 60000 opens nothing.
            if(currPosition != null && duration != null && currPosition > 1000 * 60 && currPosition.intValue() != duration.intValue() ) {
                //要恢复上次的观看视频
                this.showResumeDialog(lessonVo.getCurrPosition() - 1000 * 5);
            }
            // Marks the cover quality as high, matching getPlayUrl, which switchQuality also maps
            // to high.
            this.playerCover.getGroupValue().putObject("setQuality", "high");
        }
    }

    //点击底部分享，弹出分享dialog
    public void showSharePicDialog(String sharePic) {
        // Each call builds a new dialog and overwrites sharePicDialog, so the close click cancels
        // the most recent one.
        this.sharePicDialog = new Dialog(this, R.style.homeDialogStyle);
        Window window = this.sharePicDialog.getWindow();
        View dialogView = LayoutInflater.from(sharePicDialog.getContext()).inflate(R.layout.share_pic_dialog, null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.sharePicDialog.setContentView(dialogView);
        this.sharePicDialog.show();
        //初始化pic
        ImageView imgView = dialogView.findViewById(R.id.sharePic);

        Glide.with(this).load(sharePic).into(imgView);
        //分享wx
        LinearLayout sharePicToWxLayout = dialogView.findViewById(R.id.sharePicToWX);
        LinearLayout sharePicToPyqLayout = dialogView.findViewById(R.id.sharePicToPYQ);

        LinearLayout shareLinkToWxLayout = dialogView.findViewById(R.id.shareLinkToWX);
        LinearLayout shareLinkToPyqLayout = dialogView.findViewById(R.id.shareLinkToPYQ);

        // The two image listeners capture sharePic now. The two link listeners read the share
        // fields from the activity when tapped.
        sharePicToWxLayout.setOnClickListener(new ShareToWxListener(this, sharePic));
        sharePicToPyqLayout.setOnClickListener(new ShareToMomentsListener(this, sharePic));
        shareLinkToWxLayout.setOnClickListener(new ShareLinkToWxListener(this));
        shareLinkToPyqLayout.setOnClickListener(new ShareLinkToMomentsListener(this));

        LinearLayout closeLayout = dialogView.findViewById(R.id.closeLayout);
        // Routed to handleClick, whose closeLayout case cancels sharePicDialog.
        closeLayout.setOnClickListener(this);
    }

    //开启定时刷新视频时长进度任务
    public void startProgressTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are replaced. The new
        // task runs at once and then every 1000 ms.
        if(this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        this.progressTimer = new Timer();
        if(this.progressTask != null) {
            this.progressTask.cancel();
        }
        this.progressTask = new ProgressTimerTask();
        this.progressTimer.schedule(this.progressTask, 0, 1000);
    }
    //更新收藏按钮icon状态
    public void updateCollectIcon(String collectStatus) {
        // Only the exact string true shows the filled icon. Null or any other value shows the
        // bordered one.
        if("true".equals(collectStatus)) {
            if(this.playerCover != null) {
                this.playerCover.getGroupValue().putObject("collect_icon", R.mipmap.collect_fff);
            }
            this.collectIcon.setImageResource(R.mipmap.collect_fff);
        }else {
            if(this.playerCover != null) {
                this.playerCover.getGroupValue().putObject("collect_icon", R.mipmap.collect_fff_border);
            }
            this.collectIcon.setImageResource(R.mipmap.collect_fff_border);
        }
    }

    public void showCallPhoneDialog(String photoNum){
        // An empty photoNum shows no dialog. The two dialog buttons go to handleClick, which
        // cancels phoneDialog before calling or opening customer service.
        if (!"".equals(photoNum)) {
            this.phoneDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            this.phoneDialogView = LayoutInflater.from(this).inflate(R.layout.botttom_callphone_dialog,null);
            this.photoNumView = this.phoneDialogView.findViewById(R.id.photoNum);
            this.callPhoneBtn = this.phoneDialogView.findViewById(R.id.callPhone);
            this.callPhoneBtn.setOnClickListener(this);
            this.onlineServiceBtn = this.phoneDialogView.findViewById(R.id.onlineCustomerService);
            this.onlineServiceBtn.setOnClickListener(this);
            this.photoNumView.setText(photoNum);
            this.phoneDialog.setContentView(this.phoneDialogView);
            Window dialogWindow = this.phoneDialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            this.phoneDialog.show();
        }

    }

    //跳转的支付页面
    public void goToPay() {
        // onNewIntent reloads the detail when a later intent brings lastPage SuccessActivity.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", this.args.getString("courseId"));
        bundle.putString("courseType", CourseTypeEnum.dianbo.getCode());
        this.openActivityWithBundle(PayActivity.class, bundle);
    }

    //切换收藏状态
    public void toggleCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("dianboId", this.args.getString("courseId"));
        // The icon follows the collectStatus returned by the request rather than a local flip, and
        // errMsg is shown as a toast.
        this.requestData("/collect/collectIconClick", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseJson, String errMsg) {
                showToast(errMsg);
                //更新播放器上的收藏按钮
                updateCollectIcon(responseJson.getString("collectStatus"));
            }
        }, true);
    }

    //检查需不需要付费
    public void checkPayState() {
        // Paid: show the bottom bar, and autoplay only if the first lesson passes the getSfst
        // check. Free: hide the bar and play. Any other needPay value changes nothing.
        if(NeedPayEnum.needPay.getCode().equals(this.needPay)) {
            //需要付费
            this.bottomBtnContainer.setVisibility(View.VISIBLE);
            this.startPlayBtn.setVisibility(View.GONE);
            // Only the first lesson decides autoplay. If its sfst equals CommonConstants.ONE the
            // paid course starts playing it; otherwise nothing plays here.
            if(!this.lessonList.isEmpty() && (CommonConstants.ONE + "").equals(this.lessonList.get(0).getSfst())) {
                this.startPlayVideo();
            }

        }else if(NeedPayEnum.free.getCode().equals(this.needPay)) {
            //免费课程
            this.bottomBtnContainer.setVisibility(View.GONE);
            this.startPlayBtn.setVisibility(View.VISIBLE);
            this.startPlayVideo();
        }
    }

    //加载点播课程详情
    public void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", args.getString("courseId"));
        this.requestData("/course/queryDianboDetail", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseJson, String errMsg) {
                parseDetail(responseJson);
            }
        }, true);
    }

    //获取点播列表
    public List<LessonVo> getLessonList() {
        return this.lessonList;
    }

    //初始化播放器，相关信息和属性
    public void initPlayer() {
        // The height is read in a post because it is known only after layout.
        // onConfigurationChanged restores the portrait size from it.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                //获取videoview的初始高度
                videoHeight = videoContainer.getHeight();
            }
        });
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player = new RelationAssist(this);
        player.getSuperContainer().setBackgroundColor(Color.BLACK);
        player.setEventAssistHandler(this.playerListener); //给播放器设置事件监听器
        //切换为相应的coverSet
        this.playerCover = PlayerCoverManager.getInstance().createMenuCoverSet(DianboDetailActivity.this);
        this.playerCover.getGroupValue().putBoolean("network_resource", true);
        this.playerCover.getGroupValue().putBoolean("controller_top_enable", true);
        this.playerCover.getGroupValue().putObject("current_page", "dianbo"); //告诉播放器是在哪里播放的
        this.playerCover.addReceiver("gesture_cover", new GestureCover(this));

        player.setReceiverGroup(this.playerCover);

        player.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        DataSource dataSource  = new DataSource();
        // The source starts as the course-level playUrl and title from parseDetail. startPlayVideo
        // then calls playLesson, which sets the lesson's own source.
        dataSource.setData(this.playUrl);
        dataSource.setTitle(this.lessonTitle);
        player.setDataSource(dataSource);

        //将播放器放到放视频的布局中
        player.attachContainer(this.videoContainer);
    }

    //打开音频播放器
    public void openMusicPlay() {
        //暂停视频播放
        this.player.pause();
        // Progress is saved before the mp3 check, so it is saved even when the audio page does not
        // open; the video stays paused in that case.
        this.savePlayPosition();
        if(StringUtils.isBlank(this.currLesson.getMp3Url())) {
            this.showToast("暂时没有音频数据，敬请期待");
            return;
        }
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable value and
        // the field is typed as List.
        ArrayList<LessonVo> newLessonList = new ArrayList<>();
        newLessonList.addAll(lessonList);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", args.getString("courseId"));
        bundle.putString("courseTitle", (String) this.courseTitleView.getText());
        bundle.putString("coursePicStr", this.courseDetail.getShouyePic());
        bundle.putSerializable("lessonList", newLessonList);
        bundle.putSerializable("currLessonVo", this.currLesson);
        bundle.putSerializable("currIndex", this.currIndex);
        Intent intent = new Intent(DianboDetailActivity.this, MusicPlayActivity.class);
        intent.putExtra("bundle", bundle);
        // Request code 101 is the one onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    //点击选择倍速
    public void setPlaySpeed(Bundle bundle) {
        // Bundle.getFloat returns 0.0 when speedVal is missing.
        float speedVal = bundle.getFloat("speedVal");
        this.player.setSpeed(speedVal);
    }

    //切换清晰度...
    public void switchQuality(Bundle bundle) {
        // low, normal and high map to the lesson's low, normal and default URLs. Any other value,
        // or a blank URL, leaves playback unchanged.
        String quality = bundle.getString("quality");
        String playUrl = "";
        if("low".equals(quality)) {
            playUrl = this.currLesson.getPlayUrlLow();
        }else if("normal".equals(quality)) {
            playUrl = this.currLesson.getPlayUrlNormal();
        }else if("high".equals(quality)) {
            playUrl = this.currLesson.getPlayUrl();
        }
        if(!StringUtils.isBlank(playUrl)) {
            // The position is read before the source changes and sought after play. Example: at
            // 90000 ms, switching to low plays getPlayUrlLow from 90000. playUrl and the
            // setQuality cover value are not updated.
            int currentPosition  = player.getCurrentPosition();  //视频当前播放时长
            DataSource dataSource  = new DataSource();
            dataSource.setData(playUrl);
            dataSource.setTitle(this.lessonTitle);
            player.setDataSource(dataSource);
            player.play();
            player.seekTo(currentPosition);  //从当前位置继续播放
        }
    }

    //解析点播课程详情
    public void parseDetail(JSONObject responseJson) {
        JSONObject detailVo = responseJson.getJSONObject("detailVo");
        // A response without detailVo changes nothing: no tabs, no pay check and no timer.
        if(detailVo != null) {
            this.courseDetail = JSON.parseObject(detailVo.toJSONString(), DianboDetailVo.class);
            String courseDesc = this.courseDetail.getCourseDesc(); //课程描述
            this.needPay = this.courseDetail.getNeedPay();
            this.lessonList   = JSON.parseArray(responseJson.getJSONArray("lessonVoList").toJSONString(), LessonVo.class);
            JSONArray kejianList = responseJson.getJSONArray("kejianList");
            String sfzcr = responseJson.getString("sfzcr");
            String userId = responseJson.getString("userId"); //用户id，可能为null
            args.putString("userId", userId);
            args.putString("needPay", this.needPay); //是否需要付费
            // The pay state is stored per course. For example, courseId 42 is stored under
            // needPay_42.
            String needPayKey = "needPay_" + args.getString("courseId");
            UserPreferences.getInstance().putString2(needPayKey, this.needPay);

            //初始化tab数据
            this.fragments.clear();
            this.fragments = new ArrayList<>();

            this.tabLayout.removeAllTabs();
            this.tabLayout.addTab(this.tabLayout.newTab().setText("课程简介"));
            this.descFragment = new DianboDescFragment(args, courseDesc, this.lessonList);
            this.fragments.add(this.descFragment);
            this.tabLayout.addTab(this.tabLayout.newTab().setText("互动交流"));

            this.commentFragment = new DianboCommentFragment(args, sfzcr);
            this.fragments.add(this.commentFragment);

            // The materials tab needs at least one kejian entry and a free course. The practice
            // tab needs a free course and hasCourseTest equal to true. A course that is not free
            // therefore gets only two tabs.
            if(kejianList.size() > 0 && NeedPayEnum.free.getCode().equals(this.needPay)) {
                //免费的课程支持课程资料
                this.tabLayout.addTab(this.tabLayout.newTab().setText("课程资料"));
                this.pptFragment = new CoursePPTFragment(args, kejianList);
                this.fragments.add(this.pptFragment);
            }
            if(NeedPayEnum.free.getCode().equals(this.needPay) && "true".equals(responseJson.getString("hasCourseTest"))) {
                //免费的课程支持课后练习模块
                this.tabLayout.addTab(this.tabLayout.newTab().setText("课后练习"));
                this.fragments.add(new DianboTestFragment(args));
            }
            // setupTabs installs the adapter that reads fragments, so the list is filled first.
            this.setupTabs();
            this.shareUrl = responseJson.getString("shareUrl");
            this.shareTitle = responseJson.getString("shareTitle");
            this.shareContent = responseJson.getString("shareContent");

            //更新课程收藏图标
            this.updateCollectIcon(responseJson.getString("collectStatus"));
            //初始化课程信息
            Glide.with(this.getBaseContext()).load(this.courseDetail.getVideoPic())
                    .placeholder(R.drawable.no_pic)
                    .error(R.drawable.no_pic)
                    .fallback(R.drawable.no_pic)
                    .into(this.coursePic);
            this.playUrl = this.courseDetail.getPlayUrl();
            this.lessonTitle  = this.courseDetail.getTitle();
            this.courseTitleView.setText(this.courseDetail.getTitle());
            this.timeDescView.setText(this.courseDetail.getUserCount());
            this.buyBtn.setText("购买(" + this.courseDetail.getPayNum() + ")元");
            // checkPayState may create and start the player, and the timer starts after it.
            // updateProgress returns at once while player is null.
            this.checkPayState();
            //开启定时刷新视频时长进度任务
            this.startProgressTimer();
        }
    }

    //恢复观看dialog
    public void showResumeDialog(int position){
        // A dialog that is still showing is cancelled first, so at most one resume dialog is
        // visible.
        if(this.resumeDialog != null && this.resumeDialog.isShowing()) {
            this.resumeDialog.cancel();
        }
        this.resumeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        Window window = this.resumeDialog.getWindow();
        View dialogView = LayoutInflater.from(this.resumeDialog.getContext()).inflate(R.layout.dialog_position_confirm, null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.resumeDialog.setContentView(dialogView);
        this.resumeDialog.show();
        TextView msgTextView = dialogView.findViewById(R.id.msgTextView);
        msgTextView.setText("是否继续您上次的观看");
        LinearLayout closeLayout = dialogView.findViewById(R.id.closeLayout2);
        LinearLayout confirmLayout = dialogView.findViewById(R.id.confirmLayout);
        closeLayout.setOnClickListener(new CloseResumeDialogListener(this));
        // position is in milliseconds and is passed to ResumeConfirmListener for its seek.
        confirmLayout.setOnClickListener(new ResumeConfirmListener(this, position));
    }

    //分享课程
    public void shareCourse(String courseType, String courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseType", courseType);
        params.put("courseId", courseId);
        this.requestData("/course/getCourseSharePic", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseJson, String errMsg) {
                // The returned picture URL feeds both the dialog image and the two picture-sharing
                // listeners.
                String sharePic = responseJson.getString("sharePic");
                showSharePicDialog(sharePic);
            }
        }, true);
    }

    //打开客服
    public void openCustomerService() {
        Log.d("DianboDetailActivity", "ssss 点播点击联系客服");
        // The API object is created and registered on each call. When the installed WeChat reports
        // a supported API level below the required value, no request is sent and nothing is shown.
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        this.wxApi.registerApp("YOUR_WX_APP_ID");
        int wxSdkVersion = this.wxApi.getWXAppSupportAPI();
        if(wxSdkVersion >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            //corpId为客服所在的企业ID
            req.corpId = this.CUSTOMER_SERVICE_CORPID;
            //url为客服链接
            req.url = this.CUSTOMER_SERVICE_URL;
            this.wxApi.sendReq(req);
        }
    }

    //申请试看
    public void requestWatch() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", this.args.getString("courseId"));
        this.requestData("/course/reqToWatch", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseJson, String errMsg) {
                // servicePhone is dialled by the dialog's call button; the dialog is given errMsg.
                servicePhone = responseJson.getString("kfdh");
                showCallPhoneDialog(errMsg);
            }
        }, true);

    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown on
     * unchanged. The RuntimeException return type only lets onClick write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
