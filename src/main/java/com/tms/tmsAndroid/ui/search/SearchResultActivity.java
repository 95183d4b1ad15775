/*
 * Shows paged search results for the searchStr and bqId taken from the launching intent, split
 * into a free section and a paid section. Each server answer is appended to items by showResults,
 * which wraps every non-empty section in a type-100 header row and a type-101 end row, hands the
 * list to the adapter and advances pageNo. While the activity is resumed, a one-second Timer adds
 * one second to each type-0 course's server time so displayed times move on. Pull-to-refresh
 * starts again at page 1 with a new list, and load-more fetches the next page. View clicks pass
 * through SingleClickAspect, and list taps open the live or on-demand course detail screen.
 */
package com.tms.tmsAndroid.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchResultActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {

    /**
     * Replaced on every startTimer because a cancelled Timer cannot schedule again; it is null
     * after stopTimer, and showResults checks that.
     */
    private Timer refreshTimer = new Timer();//启动Timer
    private RefreshTimerTask refreshTask;//定时任务。
    private Bundle intentBundle;
    private LinearLayout payLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * The page to request next: set to 1 on create and on refresh, and raised by one after each
     * answer is shown.
     */
    private int pageNo = 1;

    private RecyclerView recyclerView;
    private NewMultCourseItemAdapter adapter;
    /**
     * Collects rows across pages: showResults appends to it and onRefresh swaps in an empty list.
     */
    private List<MyItem> items;

    private String searchStr, bqId;

    /**
     * Called once a second on the UI thread. It skips header rows and adds one second to each
     * type-0 row, e.g. 120 becomes 121, then redraws the whole list. If items is null, nothing
     * happens.
     */
    public void refreshItemTimes() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MyItem model = items.get(i);
                if (model.isHeader()) {
                    continue;
                }
                if (model.getItemType() == 0) {
                    CourseItemVo itemModel = (CourseItemVo) model.getObject();
                    //画面上主动更新时间流逝(秒)
                    itemModel.setServerSecondTime(itemModel.getServerSecondTime() + 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends searchStr, bqId and the current pageNo. The answer is appended by showResults, which
     * is the only place pageNo is advanced.
     */
    public void loadResults() {
        String kcxlId = intentBundle.getString("kcxlId");
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("searchStr", searchStr);
        paramMap.put("bqId", bqId);
        paramMap.put("pageNo", pageNo);

        requestData("/course/getSearchResultNew", paramMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                showResults(jsonObject);
            }
        }, true);
    }

    /**
     * A TimerTask runs on the Timer's own background thread, so it moves to the UI thread before
     * touching items or the adapter.
     */
    private class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshItemTimes();
                }
            });
        }
    }//END 内部类TimerTask

    /**
     * Cancels any earlier timer and task so only one schedule runs, then ticks at once and every
     * 1000 ms after that; calling it twice does not double the rate.
     */
    public void startTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();//去除所有定时器任务。
        }
        refreshTimer = new Timer();
        if (refreshTask != null) {
            refreshTask.cancel();//去除定时任务
        }
        refreshTask = new RefreshTimerTask();
        refreshTimer.schedule(refreshTask, 0, 1 * 1000);//启动
    }

    /**
     * 关闭定时器
     */
    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();//去除所有定时器任务。
        }
        // Null marks the paused state, and showResults will not restart the timer while it holds.
        refreshTimer = null;
        if (refreshTask != null) {
            refreshTask.cancel();//去除定时任务
        }
    }

    // 点击事件交由 cn.leo.click 切面处理
    @Override
    public void onClick(View view) {
        try {
            // Packs this activity, the view and a join point into a closure. The body in
            // onClickAdvice runs only if and when SingleClickAspect.aroundClick proceeds.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.aroundClick(new ResultClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Must stay above the static block. Static initializers run in text order, so if it came
     * later, this = null would wipe the value set by initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes onClick's signature for the join point that is handed to the aspect on each
        // click.
        Factory factory = new Factory("SearchResultActivity.java", SearchResultActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.search.SearchResultActivity", "android.view.View", "view",
                        "", "void"), 232);
    }

    // onClick 的原始方法体
    static final void onClickAdvice(SearchResultActivity this_, View fromView, JoinPoint thisJoinPoint) {
        switch(fromView.getId()) {
        }
    }

    // 不声明受检异常而直接抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged;
        // callers write throw rethrow(...) only so the compiler sees the branch end.
        throw (T) thrown;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        this.payLayout = findViewById(R.id.payLayout);

        // Requires a "bundle" extra: without it getBundleExtra returns null and the next line
        // throws NullPointerException.
        intentBundle = this.getIntent().getBundleExtra("bundle");
        searchStr = intentBundle.getString("searchStr");
        bqId = intentBundle.getString("bqId");
        setBarText(searchStr);

        adapter = new NewMultCourseItemAdapter(this);
        adapter.setOnItemClickListener(new ItemClickListener());
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Created before loadResults because showResults appends to it.
        items = new ArrayList<>();

        pageNo = 1;
        loadResults();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only between onResume and onPause, and with zero delay the first tick
        // comes at once.
        startTimer();
    }

    public void showResults(JSONObject jsonObject) {
        //隐藏 payLayout，显示 refreshLayout
        payLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // For each of these arrays, null and empty both add no rows.
        JSONArray freePayZhiboList = jsonObject.getJSONArray("freePayZhiboList");
        JSONArray freePayDianboList = jsonObject.getJSONArray("freePayDianboList");
        JSONArray needPayZhiboList = jsonObject.getJSONArray("needPayZhiboList");
        JSONArray needPayDianboList = jsonObject.getJSONArray("needPayDianboList");

        //免费头部框 ID=100
        if (((freePayZhiboList != null && freePayZhiboList.size() > 0) ||
                (freePayDianboList != null && freePayDianboList.size() > 0))) {
            MyHeader header = new MyHeader("免费课程", null);
            items.add(new MyItem(100, header));
        }

        //免费直播课程
        if ((freePayZhiboList != null && freePayZhiboList.size() > 0)) {
            for (int i = 0; i < freePayZhiboList.size(); i++) {
                JSONObject dataObject = freePayZhiboList.getJSONObject(i);
                CourseItemVo vo = JSON.parseObject(dataObject.toJSONString(), CourseItemVo.class);
                // The row type comes from the parsed object; refreshItemTimes and
                // ItemClickListener both branch on it.
                items.add(new MyItem(vo.getItemType(), vo));
            }
        }
        if (freePayDianboList != null && freePayDianboList != null) {
            for (int i = 0; i < freePayDianboList.size(); i++) {
                JSONObject dataObject = freePayDianboList.getJSONObject(i);
                DianboItemVo vo = JSON.parseObject(dataObject.toJSONString(), DianboItemVo.class);
                items.add(new MyItem(vo.getItemType(), vo));
            }
        }
        //免费课程结束项 ID=101
        if (((freePayZhiboList != null && freePayZhiboList.size() > 0) ||
                (freePayDianboList != null && freePayDianboList.size() > 0))) {
            items.add(new MyItem(101, null));
        }
        //精品头部框 ID=100
        if (((needPayZhiboList != null && needPayZhiboList.size() > 0) ||
                (needPayDianboList != null && needPayDianboList.size() > 0))) {
            MyHeader header = new MyHeader("精品课程", null);
            items.add(new MyItem(100, header));
        }
        if (needPayZhiboList != null && needPayZhiboList.size() > 0) {
            for (int i = 0; i < needPayZhiboList.size(); i++) {
                JSONObject dataObject = needPayZhiboList.getJSONObject(i);
                CourseItemVo vo = JSON.parseObject(dataObject.toJSONString(), CourseItemVo.class);
                items.add(new MyItem(vo.getItemType(), vo));
            }
        }
        if (needPayDianboList != null && needPayDianboList.size() > 0) {
            for (int i = 0; i < needPayDianboList.size(); i++) {
                JSONObject dataObject = needPayDianboList.getJSONObject(i);
                DianboItemVo vo = JSON.parseObject(dataObject.toJSONString(), DianboItemVo.class);
                items.add(new MyItem(vo.getItemType(), vo));
            }
        }
        //精品课程结束项 ID=101
        if ((needPayZhiboList != null && needPayZhiboList.size() > 0) ||
                (needPayDianboList != null && needPayDianboList.size() > 0)) {
            items.add(new MyItem(101, null));
        }

        // Passes the whole accumulated list, so earlier pages stay above the new rows.
        adapter.setList(items);
        adapter.notifyDataSetChanged();

        // onPause and onDestroy leave the timer null; then onResume, not a late answer, restarts it.
        if (refreshTimer != null) {
            startTimer();//重启定时器
        }

        // Example: the first answer moves pageNo from 1 to 2, so the next load-more asks for page
        // 2.
        pageNo++;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the pageNo that the previous showResults already advanced.
        loadResults();
        // Closes the loading indicator after 200 ms, whether or not the answer has arrived.
        this.refreshLayout.finishLoadMore(200);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        // The new list reaches the adapter only when showResults runs for the page-1 answer.
        items = new ArrayList<>();
        loadResults();
        this.refreshLayout.finishRefresh(200);
    }

    //列表点击事件
    public class ItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the adapter's data, so position also counts header and end rows. The casts
            // below rely on ItemTypeUtil matching course types to CourseItemVo and on-demand types
            // to DianboItemVo.
            MyItem item = (MyItem) adapter.getData().get(position);
            if (ItemTypeUtil.isCourseType(item.getItemType())) {//直播课程类型
                CourseItemVo itemModel = (CourseItemVo) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", itemModel.getId());
                openActivityWithBundle(CourseDetailActivity.class, bundle);
            } else if (ItemTypeUtil.isDianboType(item.getItemType())) {//点播课程类型
                DianboItemVo itemModel = (DianboItemVo) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", itemModel.getId());
                openActivityWithBundle(DianboDetailActivity.class, bundle);
            }
        }
    }
}
