/*
 * Shows a paged list of course and Dianbo items fetched for the transType value, with a row of
 * tags above the list that filter it. onCreate reads the title and transType from the launching
 * intent's "bundle" extra, wires the RecyclerView adapter and scroll listener, and requests page
 * one. CourseListCallback fills the list and then starts a one-second timer that advances each
 * course's server time and rebinds the rows. Reaching the bottom of the scroll view requests the
 * next page, and the timer is stopped on pause and on destroy.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.MyView.MyScrollView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 课程列表展示
 */
public class CourseFreeListActivity extends BaseActivity implements MyScrollView.ScrollListener, View.OnClickListener {
    //滚动,courseList
    private MyScrollView scrollView;
    private RecyclerView recyclerView;
    //标签bqList
    AutoWrapLineLayout tagLayout;


    /**
     * Next page to request. CourseListCallback increments it after each response and a tag click
     * resets it to 1, so a value of 1 means the next response replaces the list instead of
     * appending to it.
     */
    int pageNo = 1;
    /**
     * Selected tag id, sent as currBqId; it stays null until a tag is clicked.
     */
    String currentBqId;

    /**
     * Holds whichever list was last handled: CourseListCallback sets it to the items of one
     * response page, and refreshServerTime replaces it with the adapter's full data.
     */
    List<MyItem> items;
    NewMultCourseItemAdapter adapter;
    /**
     * A cancelled Timer cannot schedule again, so startTimer creates a fresh one each time;
     * stopTimer sets this to null.
     */
    private Timer timer = new Timer();
    /**
     * A TimerTask can be scheduled only once, so each start builds a new task.
     */
    private RefreshTimerTask refreshTask;

    //从Intent中拿出来的参数
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is set up before super.onCreate. The launching intent must carry a
        // "bundle" extra holding "pageTitle" and "transType", or the lookups below fail on null.
        setTitleBar("", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_free_list);
        bundle = this.getIntent().getBundleExtra("bundle");
        setBarText(bundle.getString("pageTitle"));
        pageNo = 1;
        adapter = new NewMultCourseItemAdapter(this);
        recyclerView = findViewById(R.id.freeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new CourseItemClickListener());
        recyclerView.setAdapter(adapter);
        tagLayout = findViewById(R.id.auto_wrap_line_layout);

        scrollView = findViewById(R.id.myScrollView);
        //添加滚动事件
        scrollView.setScanScrollChangedListener(this);
        //载入视频列表
        loadCourseList();
    }


    /**
     * Builds the request for page pageNo with the current tag filter. The response goes to
     * CourseListCallback, which is also what advances pageNo.
     */
    public void loadCourseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("transType", bundle.getString("transType"));
        params.put("pageNo", pageNo);
        params.put("currBqId", currentBqId);

        requestData("/course/getCoutseListByTransType", params, new CourseListCallback(CourseFreeListActivity.this), true);
    }

    /**
     * 定时刷新课程视频的hour min second，并手动刷新adapter
     */
    private class RefreshTimerTask extends TimerTask {

        /**
         * Runs on the Timer's background thread, so the adapter work is posted to the UI thread.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshServerTime();
                }
            });
        }

    }

    /**
     * Adds one second to each course row's server time and rebinds every row so the shown time
     * updates. Header rows and rows whose type is not 0 are left unchanged. Example: a course at
     * 3599 becomes 3600 on one tick. Change animations are switched off first, so the
     * once-per-second rebinds do not animate.
     */
    public void refreshServerTime() {
        items = adapter.getData();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MyItem item = items.get(i);
                if (item.isHeader()) {
                    continue;
                }
                if (item.getItemType() == 0) {
                    CourseItemVo course = (CourseItemVo) item.getObject();
                    course.setServerSecondTime(course.getServerSecondTime() + 1);
                }

            }
            //关闭条目变化动画
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            //刷新每项的计时器时间
            adapter.notifyItemRangeChanged(0, items.size());
        }
    }

    /**
     * Replaces any running timer and task with new ones, then runs refreshServerTime at once and
     * every 1000 ms after that. It is called after each list response, so loading another page
     * restarts the ticking rather than adding a second timer.
     */
    public void startTimer() {
        if (timer != null) {
            //停止之前的计时器线程
            timer.cancel();
        }
        //启动新的计时器线程
        timer = new Timer();
        if (refreshTask != null) {
            //停止之前的定时任务
            refreshTask.cancel();
        }
        refreshTask = new RefreshTimerTask();
        //启动1个定时任务，每秒执行1次
        timer.schedule(refreshTask, 00, 1000);
    }

    /**
     * Cancels the timer and its task. It can be called repeatedly, because each step checks for
     * null, and startTimer handles the null timer it leaves.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return super.equals(o);
    }

    /**
     * Static join point description for onClick, built once when the class loads and combined with
     * the target and view on each click.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseFreeListActivity.java", CourseFreeListActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseFreeListActivity", "android.view.View", "v", "", "void"), 181);
    }

    //事件点击
    @Override
    public void onClick(View v) {
        // Each click goes through SingleClickAspect's around advice instead of running a body
        // directly. Any Throwable raised there is rethrown unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new CourseFreeListClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(CourseFreeListActivity activity, View v, JoinPoint joinPoint) {
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it. The RuntimeException return
     * type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from being posted to the destroyed activity.
        stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ticks stop while the activity is paused. In this code they start again only when
        // CourseListCallback handles another response.
        stopTimer();
    }

    @Override
    public void onScrollToBottom() {
        // pageNo was already advanced by the previous response, so this call requests the
        // following page.
        this.loadCourseList();
    }

    @Override
    public void onScrollToTop() {
        //DO NOTHING
    }


    //课程点击
    public class CourseItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Course rows open CourseDetailActivity and Dianbo rows open DianboDetailActivity, and
            // both pass the item id under "courseId". Other item types do nothing.
            MyItem myItem = (MyItem) adapter.getData().get(position);
            if (ItemTypeUtil.isCourseType(myItem.getItemType())) {
                CourseItemVo courseItem = (CourseItemVo) myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseItem.getId());
                openActivityWithBundle(CourseDetailActivity.class, bundle);
            } else if (ItemTypeUtil.isDianboType(myItem.getItemType())) {
                DianboItemVo dianboItem = (DianboItemVo) myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", dianboItem.getId());
                openActivityWithBundle(DianboDetailActivity.class, bundle);
            }
        }
    }

}
