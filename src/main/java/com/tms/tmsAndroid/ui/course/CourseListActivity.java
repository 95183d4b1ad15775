/*
 * Shows a paged, pull-to-refresh list of live courses whose clocks advance once a second. onCreate
 * wires the RecyclerView, adapter and SmartRefreshLayout, then asks for page 1. onRefresh and
 * onLoadMore call loadList, whose response fills the adapter and restarts a one-second Timer. Each
 * tick moves to the UI thread, adds one to every live row's server seconds and redraws. Requests
 * and responses share pageNo, onPause and onDestroy cancel the timer, and a tap opens a detail
 * screen chosen by row type.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.LoadDataEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CourseListActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener{
    private NewMultCourseItemAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to ask for. onRefresh resets it to 1, and loadList raises it only after a page
     * that has rows.
     */
    int pageNo  = 1;
    /**
     * Holds the last page built by loadList, then is reassigned to the adapter's whole list on
     * every tick.
     */
    private List<MyItem> items;
    /**
     * Replaced on every start rather than reused, because a cancelled java.util.Timer cannot
     * schedule again. It is null after stopTimer.
     */
    private Timer timer = new Timer();
    private TickTask tickTask;



    /**
     * Fetches page pageNo. A "loadmore" loadType appends the rows and any other value replaces the
     * list. pageNo advances only when the page has rows, so an empty page is asked for again next
     * time. The tick timer is restarted after every response, even an empty one, unless the
     * screen is already destroyed.
     */
    public  void loadList(final String loadType){
        Map<String, Object> map = new HashMap();
        map.put("pageNo", pageNo);
        // Captured so the callback can tell whether pageNo moved while the request was in flight.
        // For example, load-more asks for page 3, a pull-to-refresh resets pageNo to 1, and the
        // late page-3 answer is then dropped.
        final int page = pageNo;
        requestData("/course/getZhiboList", map, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                // A page asked for twice (a second pull before the first answer) is shown once.
                if(page != pageNo) return;
                String itemsJsonStr = response.getJSONArray("zhiboItems").toJSONString();
                List<CourseItemVo> zhiboItems = JSONObject.parseArray(itemsJsonStr, CourseItemVo.class);
                if(zhiboItems.size() > 0){
                    items = new ArrayList<MyItem>();
                    for(int i=0; i < zhiboItems.size(); i++){
                        CourseItemVo zhiboItem = zhiboItems.get(i);
                        items.add(new MyItem(zhiboItem.getItemType(), zhiboItem));
                    }
                    if(LoadDataEnum.loadmore.getCode().equals(loadType))
                        adapter.addData(items);
                    else
                        adapter.setNewData(items);

                    adapter.notifyDataSetChanged();
                    pageNo++;
                }else if(!LoadDataEnum.loadmore.getCode().equals(loadType)){
                    // An empty refresh clears the list, but an empty load-more leaves the rows
                    // already shown.
                    adapter.setNewData(new ArrayList<MyItem>());
                }
                if(!isDestroyed()) startTimer();
            }
        },false);
    }


    // Ticks once per second on the UI thread to advance the live items' clocks.
    private class TickTask extends TimerTask {
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {
                    refreshItemTimes();
                }
            });

        }
    }

    /**
     * Advances only non-header rows of item type 0, and those rows must hold a CourseItemVo or the
     * cast fails.
     */
    public void refreshItemTimes(){
        items = adapter.getData();
        if(items != null){
            for(int i=0; i < items.size(); i++){
                MyItem it = items.get(i);
                if(!it.isHeader() && it.getItemType() == 0){
                    CourseItemVo item =  (CourseItemVo)it.getObject();
                    item.setServerSecondTime(item.getServerSecondTime() + 1 );
                }
            }
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Change animations were switched off just above, so this once-a-second range change
            // redraws rows in place instead of cross-fading them.
            adapter.notifyItemRangeChanged(0, items.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("在线直播", true );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        pageNo  = 1;

        adapter = new NewMultCourseItemAdapter(this);
        recyclerView = findViewById(R.id.purchasedRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A refresh-type load, so page 1 replaces the empty list, and its response starts the tick
        // timer.
        loadList( LoadDataEnum.refresh.getCode() );

    }

    /**
     * Stopping here works together with the isDestroyed check in loadList. A late response then
     * cannot start a timer after the screen is gone.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        stopTimer();
    }

    /**
     * Stops ticking while hidden. onResume does not restart it, so ticking returns only when the
     * next loadList response arrives.
     */
    protected void onPause(){
        super.onPause();
        stopTimer();
    }

    protected void onResume(){
        super.onResume();
    }

    /**
     * Cancels any running timer and task and schedules fresh ones, since neither a cancelled Timer
     * nor an already scheduled TimerTask can be scheduled again. The first tick fires at once,
     * then every 1000 ms.
     */
    public void startTimer() {
        if(timer != null){
            timer.cancel();
        }

        timer = new Timer();
        if(tickTask != null){
            tickTask.cancel();
        }

        tickTask = new TickTask();
        timer.schedule(tickTask, 0,1000 );

    }

    public void stopTimer(){
        if(timer != null)
            timer.cancel();
        timer = null;
        if(tickTask != null)
            tickTask.cancel();
    }

    /**
     * Opens CourseDetailActivity for live-type rows and DianboDetailActivity for on-demand rows,
     * passing the row's id as courseId. Taps on any other type do nothing.
     */
    public class ItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener{
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MyItem item= (MyItem) adapter.getData().get(position);
            if(ItemTypeUtil.isZhiboType(item.getItemType())){
                CourseItemVo ci = (CourseItemVo)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", ci.getId());
                openActivityWithBundle(CourseDetailActivity.class, bundle);
            }else if(ItemTypeUtil.isDianboType(item.getItemType())){
                DianboItemVo ci = (DianboItemVo)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", ci.getId());
                openActivityWithBundle(DianboDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Closes the footer after 200 ms whether or not the request has answered; the rows arrive
     * later through loadList.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadList( LoadDataEnum.loadmore.getCode() );
        this.refreshLayout.finishLoadMore(200);
    }

    /**
     * Resetting pageNo first makes the request ask for page 1. It also makes any answer still
     * pending for a later page fail the page check in loadList.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadList( LoadDataEnum.refresh.getCode() );
        this.refreshLayout.finishRefresh(200);
    }

    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseListActivity.java", CourseListActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseListActivity", "android.view.View", "view", "", "void"), 224);
    }

    /**
     * Each click gets its own join point and a closure over this, the view and that join point,
     * and is handed to SingleClickAspect.aroundClick. Any Throwable from it is rethrown unchanged.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CourseListActivityInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(CourseListActivity activity, View view, JoinPoint joinPoint) {

    }

    /**
     * Casting to the caller's T lets a checked Throwable leave without a throws clause. The method
     * never returns; the RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
