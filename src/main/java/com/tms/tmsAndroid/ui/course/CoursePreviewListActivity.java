/*
 * Shows a paged list of offline courses that mixes live and on-demand rows, with the live rows'
 * clocks ticking once a second. onCreate only sets the title and layout. onResume builds a fresh
 * adapter, wires the list and refresh layout and loads page 1, so the list is rebuilt each time
 * the screen returns. loadList's response fills the adapter, advances pageNo and restarts a
 * one-second timer whose UI-thread tick adds one to each live row's server seconds. onPause and
 * onDestroy cancel the timer, and a tap opens a detail screen chosen by row type.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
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

public class CoursePreviewListActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {
    private NewMultCourseItemAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * onResume and onRefresh reset it to 1.
     */
    int pageNo = 1;
    /**
     * Holds the last page built by loadList, then is reassigned to the adapter's whole list on
     * every tick.
     */
    private List<MyItem> items;
    private Timer timer = new Timer();
    private TickTask tickTask;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTitleBar("线下课程", true );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_preview_list);
    }

    /**
     * Every response for the page still in pageNo replaces or appends rows and advances pageNo,
     * even when the page is empty; a second answer for the same page is dropped.
     * Rows are built from each element's itemType: live types become CourseItemVo, on-demand types
     * become DianboItemVo, and any other type is dropped.
     */
    public  void loadList(final String loadType){
        Map<String, Object> map = new HashMap();
        map.put("pageNo", pageNo);
        // Captured for the check in the callback. If two load-mores are both sent while pageNo is
        // 2, the first answer raises pageNo to 3 and the second, now stale, is dropped.
        final int page = pageNo;
        requestData("/course/getPreviewList", map, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                // A page asked for twice (a second pull before the first answer) is shown once.
                if(page != pageNo) return;
                JSONArray psonArray = response.getJSONArray("previewList");
                items = new ArrayList<MyItem>();
                for(int i=0; i < psonArray.size(); i++){
                    JSONObject jsonObject = psonArray.getJSONObject(i);
                    // Each element must carry itemType, because the boxed value is unboxed into an
                    // int here.
                    int itemType = jsonObject.getInteger("itemType");
                    if(ItemTypeUtil.isZhiboType(itemType)){
                        // Serializes each element back to text and parses it into the typed model
                        // that its itemType calls for.
                        CourseItemVo item = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toJSONString(), CourseItemVo.class);
                        items.add(new MyItem(item.getItemType(), item));
                    }else if(ItemTypeUtil.isDianboType(itemType)){
                        DianboItemVo item = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toJSONString(), DianboItemVo.class);
                        items.add(new MyItem(item.getItemType(), item));
                    }
                }



                if(LoadDataEnum.loadmore.getCode().equals(loadType))
                    adapter.addData(items);
                else
                    adapter.setNewData(items);
                adapter.notifyDataSetChanged();
                pageNo++;
                // isDestroyed covers a response that arrives after onDestroy, which would
                // otherwise start a timer that nothing cancels.
                if(!isDestroyed()) startTimer();
            }
        },false);
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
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
     * Advances only non-header rows of type 0, and those rows must hold a CourseItemVo for the
     * cast. The whole list is then redrawn, once per second while the timer runs.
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
             adapter.notifyDataSetChanged();

        }
    }

    /**
     * Cancels any running timer and task and schedules fresh ones, since a cancelled Timer or an
     * already scheduled TimerTask cannot be scheduled again. The first tick fires at once, then
     * every 1000 ms.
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

    /**
     * Leaves timer null, which startTimer handles.
     */
    public void stopTimer(){
        if(timer != null)
            timer.cancel();
        timer = null;
        if(tickTask != null)
            tickTask.cancel();
    }

    public void onDestroy(){
        super.onDestroy();
        stopTimer();
    }

    /**
     * Stops ticking while hidden; the reload in onResume restarts it once its response arrives.
     */
    public void onPause(){
        super.onPause();
        stopTimer();
    }

    /**
     * Rebuilds the adapter and wiring on every resume and loads page 1 with the load-more code. On
     * an empty new adapter appending equals replacing, so returning from a detail screen shows
     * page 1 again with none of the old rows.
     */
    public void onResume(){
        super.onResume();
        pageNo  = 1;
        adapter = new NewMultCourseItemAdapter( this);
        recyclerView = findViewById(R.id.previewRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setOnItemClickListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadList( LoadDataEnum.loadmore.getCode() );
    }


    /**
     * Opens CourseDetailActivity for live-type rows and DianboDetailActivity for on-demand rows,
     * passing the row's id as courseId. Taps on any other type do nothing.
     */
    public class ItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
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

    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CoursePreviewListActivity.java", CoursePreviewListActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CoursePreviewListActivity", "android.view.View", "view", "", "void"), 205);
    }

    /**
     * Each click gets its own join point and a closure over this, the view and that join point,
     * and is handed to SingleClickAspect.aroundClick. Any Throwable from it is rethrown unchanged.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CoursePreviewListActivityInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(CoursePreviewListActivity activity, View view, JoinPoint joinPoint) {

    }

    /**
     * Casting to the caller's T lets a checked Throwable leave without a throws clause. The method
     * never returns; the RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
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
}
