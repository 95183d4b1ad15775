/*
 * Plays a lesson's MP3 with an AVPlayer and drives its controls. onCreate reads the lesson list,
 * start index, cover and titles from the "bundle" intent extra, builds the player, sets the source
 * and starts playback. Player timer events move the seek bar, and releasing the bar seeks the
 * player. Pausing, switching lessons and leaving write the current position into the LessonVo and
 * post it to the server; resuming reads it back to seek. Leaving returns the updated list and
 * index as the activity result, and clicks pass through the single-click aspect before reaching
 * handleClick.
 */
package com.tms.tmsAndroid.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.LessonVo;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description mp3 音频播放页面
*/
public class MusicPlayActivity extends BaseActivity implements OnPlayerEventListener, View.OnClickListener {

    /**
     * 页面传入的参数
     */
    private Bundle args;

    /**
     * 音频进度条
     */
    private SeekBar seekBar;


    private LinearLayout backButton;

    /**
     * 开始播放图标
     */
    private ImageView playIcon;

    /**
     * 暂停播放图标
     */
    private ImageView pauseIcon;

    /**
     * 课程封面图片
     */
    private ImageView coursePicView;

    /**
     * 封面相关信息赋值
     */

    private String coursePicUrl, courseTitle;


    /**
     * 课程标题
     */
    private TextView courseTitleView;

    /**
     * 课节标题
     */
    private TextView lessonTitleView;

    /**
     * 播放源设置
     */
    private AVPlayer player;

    /**
     * 弹框
     */
    private Dialog speedDialog;
    /**
     * Inflated afresh by every showSpeedDialog call, together with a new speedDialog.
     */
    private View speedDialogView;

    /**
     * Label showing the chosen speed, e.g. "1.25x"; clicking it opens the speed sheet.
     */
    private TextView speedButton;

    /**
     * 课程信息
     */
    private ArrayList<LessonVo> lessonList;
    /**
     * Kept equal to lessonList.get(currIndex); both are updated together when lessons switch, and
     * its currPosition holds the last saved position in milliseconds.
     */
    private LessonVo currentLesson;
    private int currIndex;       //当前播放课程位置


    /**
     * 开始播放 （设置 是否 播放标志位）
     */
    public void startPlay(View view) {
        // Takes a View so it can serve as a click handler; the view itself is not read.
        this.togglePlayPause();
    }

    /**
     * 完成度条拖动事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the drag ends, so the player is not moved on every progress step;
            // progress shares units with player positions because the bar's max is set from the
            // player's duration.
            player.seekTo(seekBar.getProgress()); //从第几秒开始播放，毫秒值
        }
    };

    /**
     * 加载课程封面图片
     */
    private void loadCoverImage() {
        // Cover URL and title both come from the intent bundle read in onCreate, so this must run
        // after those fields are set.
        Glide.with(this.getBaseContext())
                .load(this.coursePicUrl)
                .placeholder(R.drawable.no_pic) //占位图
                .error(R.drawable.no_pic) //错误图
                .fallback(R.drawable.no_pic) // 当空的时候 使用 这个图片
                .transform(new RoundedCorners(30))
                .into(coursePicView);

        //设置标题显示
        this.courseTitleView.setText(this.courseTitle);

    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        //创建播放源
        player = new AVPlayer();
        // The activity itself receives player events in onPlayerEvent; errors only show the event
        // bundle as a toast, or an empty toast when it is null.
        player.setOnPlayerEventListener(this);
        player.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                showToast(bundle != null ? bundle.toString() : "");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);

        //获取换过来的数据
        Intent intent = getIntent();
        // The caller must put a "bundle" extra holding lessonList, a currIndex within its range,
        // courseTitle, coursePicStr and courseId; a missing bundle or list, or an index out of
        // range, throws here.
        Bundle bundle = intent.getBundleExtra("bundle");
        this.args = bundle;

        //音频列表 和 当前播放位置
        this.lessonList = (ArrayList<LessonVo>) bundle.getSerializable("lessonList");
        this.currIndex = bundle.getInt("currIndex");
        this.currentLesson = this.lessonList.get(this.currIndex);
        Log.d("MusicPlayActivity", "ssss  mp3页面 currIndex:  " + this.currIndex);
        Log.d("MusicPlayActivity", "ssss  mp3页面 当前播放位置:  " + this.currentLesson.getCurrPosition());

        //封面和标题赋值
        this.courseTitle = bundle.getString("courseTitle");
        this.coursePicUrl = bundle.getString("coursePicStr");

        //控件初始化
        this.seekBar = this.findViewById(R.id.music_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);    //拖动视频设置播放位置

        this.backButton = this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        this.playIcon = this.findViewById(R.id.playIcon);
        this.pauseIcon = this.findViewById(R.id.parseIcon);
        this.coursePicView = this.findViewById(R.id.coursePic);

        this.speedButton = this.findViewById(R.id.speedBtn);
        this.speedButton.setOnClickListener(this);

        this.courseTitleView = this.findViewById(R.id.courseTitle);
        this.lessonTitleView = this.findViewById(R.id.lessonTitle);

        //加载音频信息，触发开始播放
        this.loadCoverImage();
        // Order matters: the player must exist before loadAudioSource sets its source and
        // togglePlayPause starts it. A new player is not playing, so the toggle starts playback
        // and seeks to any saved position.
        this.initPlayer();
        this.loadAudioSource();
        this.togglePlayPause();


    }


    /**
     * 播放器事件回调，更新音频播放进度
     */
    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        PLog.d("MusicPlayActivity", "" + event);
        switch (event) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED:
                // On prepare the bar's max becomes the track duration; each timer update then
                // resets max from int_arg2 and progress from int_arg1.
                seekBar.setMax(player.getDuration());
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) {
                    seekBar.setMax(bundle.getInt("int_arg2")); //根据时长 来设置播放总长度
                    seekBar.setProgress(bundle.getInt("int_arg1"));
                }
                break;
            // These two raw codes, like the start and pause events, only log.
            case -99021:
            case -99011:
                PLog.d("MusicPlayActivity", "hiddenLoading...");
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                PLog.d("MusicPlayActivity", "showLoading...");
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                PLog.d("MusicPlayActivity", "暂停...");
        }
    }


    /**
     * 音频播放
     */
    private void loadAudioSource() {
        String url = this.currentLesson.getMp3Url();
        // With no URL the player gets no new source and the lesson title is left unchanged;
        // onCreate still calls togglePlayPause afterwards.
        if (StringUtils.isBlank(url)) {
            showToast("未找到播放源，暂不可播放");
            return;
        }

        //播放源
        this.lessonTitleView.setText(this.currentLesson.getTitle()); //赋值课程名称
        DataSource dataSource = new DataSource();
        dataSource.setData(url);
        player.setDataSource(dataSource);
    }


    /**
     * 切换 音频播放暂停
     */
    public void togglePlayPause() {
        //设置是否为播放音频
        if (this.player.isPlaying()) {
            // Pausing saves the position and starting seeks back to it, so a pause then resume
            // more than 10 s in lands 5 s earlier.
            player.pause();
            this.playIcon.setVisibility(View.VISIBLE);
            this.pauseIcon.setVisibility(View.GONE);
            this.savePlayPosition(); //保存播放位置
        } else {
            player.start();
            this.playIcon.setVisibility(View.GONE);
            this.pauseIcon.setVisibility(View.VISIBLE);
            this.resumeFromSavedPosition(); //从未完成的部分播放
        }
    }

    /**
     * 保存播放位置 和播放进度
     */
    private void savePlayPosition() {
        if (null == this.player) return;
        // The position is stored on the lesson before any check, so the local copy updates even
        // when nothing is posted.
        int currPosition = this.player.getCurrentPosition(); //当前播放位置
        int duration = this.player.getDuration(); //音频总时长
        this.currentLesson.setCurrPosition(currPosition);
        Log.d("MusicPlayActivity", "ssss  mp3页面 离开页面时播放位置:  " + this.currentLesson.getCurrPosition());

        // A duration of exactly 1 skips the server post.
        if (1 == duration) {
            return;
        }

        // Posts courseId from the intent bundle, the lesson id, the position and the duration; the
        // response is ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", args.getString("courseId"));
        params.put("lessonId", currentLesson.getId());
        params.put("currPosition", currPosition);
        params.put("duration", duration);
        this.requestData("/course/savaPlayPosition", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject json, String errorMsg) {

            }
        }, false);
    }

    /**
     * 选择了上一个 音频列表
     */
    public void lastAudio(View view) {
        // Bounds and the target's URL are both checked before anything is saved, so a refused
        // switch leaves index, lesson and playback untouched.
        int lastIndex = this.currIndex - 1;
        if (0 > lastIndex) {
            showToast("当前音频已经是第一个音频了");
            return;
        }
        // A lesson without audio is not switched to, so the playing audio stays with its lesson.
        if (StringUtils.isBlank(this.lessonList.get(lastIndex).getMp3Url())) {
            showToast("未找到播放源，暂不可播放");
            return;
        }
        // The outgoing lesson's position is saved before currentLesson is replaced; otherwise it
        // would be written to the new lesson.
        this.savePlayPosition();
        this.currIndex = lastIndex;
        this.currentLesson = this.lessonList.get(this.currIndex);
        this.loadAudioSource(); //加载当前的音频源
        // Starts regardless of the previous play state, then seeks the new lesson to its saved
        // position.
        this.player.start(); //开始播放
        this.playIcon.setVisibility(View.GONE);
        this.pauseIcon.setVisibility(View.VISIBLE);
        this.resumeFromSavedPosition(); //从未完成的部分播放
    }

    /**
     * 选择了下一个音频列表
     */
    public void nextAudio(View view) {
        // Mirrors lastAudio: for a 3-item list at index 2, nextIndex 3 equals size and the switch
        // is refused.
        int nextIndex = this.currIndex + 1;
        if (nextIndex >= this.lessonList.size()) {
            showToast("已经是最后一个音频了");
            return;
        }
        if (StringUtils.isBlank(this.lessonList.get(nextIndex).getMp3Url())) {
            showToast("未找到播放源，暂不可播放");
            return;
        }
        this.savePlayPosition();
        this.currIndex = nextIndex;
        this.currentLesson = this.lessonList.get(this.currIndex);
        this.loadAudioSource(); //加载当前的音频源
        this.player.start(); //开始播放
        this.playIcon.setVisibility(View.GONE);
        this.pauseIcon.setVisibility(View.VISIBLE);
        this.resumeFromSavedPosition(); //从未完成的部分播放
    }


    /**
     * - 从未完成部分开始播放，往前推5秒
     */
    public void resumeFromSavedPosition() {
        // Uses the lesson's stored position and duration, both boxed, so a lesson with neither
        // saved skips seeking.
        Integer currPosition = this.currentLesson.getCurrPosition();
        Integer duration = this.currentLesson.getDuration();
        if (null == currPosition || null == duration) {
            return;
        }
        // Seeks only past 10 s and when not exactly at the end: a saved 125000 ms resumes at
        // 120000 ms, while 8000 ms causes no seek.
        if (10 * 1000 < currPosition && currPosition.intValue() != duration.intValue()) {
            this.player.seekTo(currPosition - 5 * 1000);
        }
    }


    /**
     * 音频播放 速度选择  对话框
     */
    public void showSpeedDialog() {
        // 1、定义弹出框并设置主题
        speedDialog = new Dialog(MusicPlayActivity.this, R.style.ActionSheetDialogStyle);
        //2、填充布局
        speedDialogView = LayoutInflater.from(MusicPlayActivity.this).inflate(R.layout.botttom_play_speed_dialog, null);
        speedDialog.setContentView(speedDialogView);
        //3、获取窗口属性
        Window dialogWindow = speedDialog.getWindow();
        // Zero decor padding plus full width and bottom gravity make the dialog span the bottom
        // edge of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        //5、设置对话框走寸宽高
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //6、显示对话框
        speedDialog.show();

        //7、绑定点击事件

        TextView musicSpeed1 = speedDialogView.findViewById(R.id.musicSpeed1);
        TextView musicSpeed2 = speedDialogView.findViewById(R.id.musicSpeed2);
        TextView musicSpeed3 = speedDialogView.findViewById(R.id.musicSpeed3);
        TextView musicSpeed4 = speedDialogView.findViewById(R.id.musicSpeed4);
        LinearLayout cancelBtn = speedDialogView.findViewById(R.id.cancelBtn);

        // The options and cancel button use the activity as listener, so their clicks go through
        // onClick and the click aspect to handleClick.
        musicSpeed1.setOnClickListener(this);
        musicSpeed2.setOnClickListener(this);
        musicSpeed3.setOnClickListener(this);
        musicSpeed4.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * - 选择音频播放速度
     */
    public void chooseMusicSpeed(View view) {
        if (null == view) {
            this.player.setSpeed(1.0f);
        }
        // Each option sets the player speed and the button label together; any other id changes
        // neither but still cancels the dialog.
        switch (view.getId()) {
            case R.id.musicSpeed1:
                this.player.setSpeed(1.0f);
                this.speedButton.setText("1x");
                break;
            case R.id.musicSpeed2:
                this.player.setSpeed(1.25f);
                this.speedButton.setText("1.25x");
                break;
            case R.id.musicSpeed3:
                this.player.setSpeed(1.5f);
                this.speedButton.setText("1.5x");
                break;
            case R.id.musicSpeed4:
                this.player.setSpeed(2.0f);
                this.speedButton.setText("2x");
                break;
        }

        // Closes the sheet created by showSpeedDialog, so that method must have run first.
        this.speedDialog.cancel();
    }


    /**
     * - 打开加倍速度对话框
     */
    public void openSpeedDialog() {
        this.showSpeedDialog();
    }

    /**
     *  保存并且退出当前页面,
     */
    public void saveAndExit() {
        // Saves before destroying the player, since savePlayPosition reads its position and
        // duration.
        this.savePlayPosition();

        //把播放数据 加入date 回传给父组件
        ArrayList<LessonVo> tmpList = new ArrayList<LessonVo>();
        // The copy carries each LessonVo with its updated currPosition back to the caller under
        // "newLessonList", alongside currIndex.
        tmpList.addAll(this.lessonList);

        Intent intent = new Intent();
        intent.putExtra("currIndex", this.currIndex);
        intent.putExtra("newLessonList", tmpList);

        //释放
        this.player.destroy();
        //保存在 result 里
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on teardown, including paths that never pass through saveAndExit.
        this.player.destroy();
    }

    /**
     * 绑定 返回按钮点击事件
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the position is saved and a result is set before
        // finishing.
        this.saveAndExit();
    }


    /**
     * 点击 键  处理点击事件，经由点击切面分发到 handleClick
     */
    @Override
    public void onClick(View view) {
        try {
            // Builds the join point for this call and hands a closure to
            // SingleClickAspect.aroundClick; the aspect decides whether the closure runs, and only
            // then does handleClick see the click.
            JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, clickJoinPoint};
            clickAspect.aroundClick(new MusicPlayClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the aspect leave onClick unchanged although
            // onClick declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the activity passed in as self; ids not listed are
     * ignored.
     */
    static final void handleClick(final MusicPlayActivity self, final View view, JoinPoint clickJoinPoint) {
        switch (view.getId()) {
            case R.id.back_btn:
                //保存 并且 退出
                self.saveAndExit();
                break;
            case R.id.speedBtn:
                //修改倍速 对话框
                self.openSpeedDialog();
                break;
            case R.id.musicSpeed1:
            case R.id.musicSpeed2:
            case R.id.musicSpeed3:
            case R.id.musicSpeed4:
                //修改倍速
                self.chooseMusicSpeed(view);
                break;
            case R.id.cancelBtn:
                //关闭弹框
                self.speedDialog.cancel();
                break;
        }
    }

    /**
     * Static description of onClick shared by every click's join point; set once in the static
     * initializer before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("MusicPlayActivity.java", MusicPlayActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.tms.tmsAndroid.ui.common.MusicPlayActivity", "android.view.View", "view", "", "void"), 351);
    }

    static {
        initJoinPoints();
    }

    /**
     * 原样抛出切面调用中的受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown as is; the declared return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
