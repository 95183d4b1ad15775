/*
 * Shows the user's purchased live and on-demand courses with study-time totals, and advances the
 * live courses' server clock once a second. onResume calls loadPurchasedCourses, and its response
 * callback rebuilds the item list, binds it to the adapter, fills the three stat TextViews and
 * then calls startPolling. startPolling runs RefreshTask every 1000 ms on a java.util.Timer
 * thread; each run hops to the UI thread and calls updateCountdowns, which adds one second to each
 * non-header type-0 course and rebinds all rows. onPause and onDestroy stop the timer, and here
 * ticking restarts from the load callback.
 */
package com.tms.tmsAndroid.ui.purchased;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;
import com.tms.tmsAndroid.ui.user.NormalWebviewActivity;
import com.tms.tmsAndroid.ui.user.UserCertActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PurchasedFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    private View rootView;
    private RecyclerView recyclerView;
    private TextView gkscOfWeek;
    private TextView totalGksc;
    private TextView stydyDays;
    private LinearLayout xxqk;
    private LinearLayout rankingBtn;
    private LinearLayout sharePicBtn;

    /**
     * Recreated in startPolling because a cancelled Timer cannot schedule again; stopPolling sets
     * it to null.
     */
    private Timer timer = new Timer();
    private RefreshTask refreshTask;

    private NewMultCourseItemAdapter adapter;
    /**
     * Rows for the adapter, rebuilt on each load; null until the first response arrives, which
     * makes updateCountdowns do nothing.
     */
    private List<MyItem> items;

    /**
     * Cancels any running timer and task before scheduling a fresh pair, so repeated loads leave
     * only one timer ticking. A new RefreshTask is needed each time because a TimerTask can be
     * scheduled only once. The first tick fires at once (delay 0), then every 1000 ms.
     */
    public void startPolling() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new RefreshTask();
        timer.schedule(refreshTask, 0, 1000);
    }

    /**
     * Can be called when polling never started or has already stopped, because both references are
     * null-checked. refreshTask keeps pointing at the cancelled task until startPolling replaces
     * it.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread, so it posts updateCountdowns to the UI thread where
     * views may be touched. If the fragment is detached, getActivity returns null and that tick is
     * dropped.
     */
    private class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // 获取UI线程
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateCountdowns();

                    }
                });
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        PurchasedViewModel purchasedViewModel =
                ViewModelProviders.of(this).get(PurchasedViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_purchased, container, false);

        // The adapter is created here but is attached to recyclerView only in the load callback,
        // after its data is set.
        adapter = new NewMultCourseItemAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener());

        recyclerView = rootView.findViewById(R.id.purchaseZhiboRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 20 off-screen rows cached so scrolling back to them does not need a rebind.
        recyclerView.setItemViewCacheSize(20);

        this.gkscOfWeek = rootView.findViewById(R.id.gkscOfWeek);
        this.totalGksc = rootView.findViewById(R.id.totalGksc);
        this.stydyDays = rootView.findViewById(R.id.studyDays);
        this.xxqk = rootView.findViewById(R.id.xxqk);

        this.xxqk.setBackgroundResource(R.mipmap.pur_lesson_info_bg);

        rankingBtn = rootView.findViewById(R.id.rankingBtn);
        rankingBtn.setOnClickListener(this);

        sharePicBtn = rootView.findViewById(R.id.sharePicBtn);
        sharePicBtn.setOnClickListener(this);


        return rootView;
    }

    public class ItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's data, which is the list built in
            // loadPurchasedCourses; getObject is cast to the model that matches the row type.
            MyItem item = (MyItem) adapter.getData().get(position);
            // Live rows open CourseDetailActivity and on-demand rows open DianboDetailActivity,
            // both with the id under "courseId"; a row that neither check accepts does nothing.
            if (ItemTypeUtil.isZhiboType(item.getItemType())) {
                CourseItemVo courseItem = (CourseItemVo) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",courseItem.getId());
                openActivityWithBundle(CourseDetailActivity.class,bundle);
            } else if (ItemTypeUtil.isDianboType(item.getItemType())) {
                DianboItemVo dianboItem = (DianboItemVo) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",dianboItem.getId());
                openActivityWithBundle(DianboDetailActivity.class,bundle);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    /**
     * Stops the per-second tick whenever the fragment leaves the foreground; onResume starts it
     * again indirectly, through the reload.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    /**
     * Reloads on every resume, so coming back from a detail screen shows fresh data, and polling
     * restarts once the response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadPurchasedCourses();
    }

    /**
     * Called once per tick on the UI thread. Items of type 0 are cast to CourseItemVo, so that
     * type must only carry CourseItemVo objects. Their server time goes up by one, for example
     * 3600 becomes 3601 after one tick, and the full rebind lets each row redraw from the new
     * value without a new request.
     */
    public void updateCountdowns() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MyItem item = items.get(i);
                if (!item.isHeader()) {
                    if (item.getItemType() == 0) {
                        CourseItemVo courseItem = (CourseItemVo) item.getObject();
                        courseItem.setServerSecondTime(courseItem.getServerSecondTime() + 1);
                    }
                }
            }
            // Turning off change animations stops RecyclerView from cross-fading every row on each
            // one-second rebind. The cast relies on the default item animator, which is a
            // SimpleItemAnimator.
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            simpleItemAnimator.setSupportsChangeAnimations(false);
            // Marks every row as changed, header and footer included, because the range starts at
            // 0 and covers the whole list.
            adapter.notifyItemRangeChanged(0, items.size());
        }
    }

    /**
     * Sends an empty parameter map; all the work happens in the callback. Both course arrays are
     * read without a null check, so the response is expected to carry both keys.
     */
    public void loadPurchasedCourses() {
        Map<String,Object> param = new HashMap<>();
        this.requestData("/course/getPurchasedCourse", param, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject resultObj,String errMsg) {
                items = new ArrayList<>();
                JSONArray zhiBoArray = resultObj.getJSONArray("zhiboboItemVoList");
                JSONArray dianboArray = resultObj.getJSONArray("dianboItemVoList");

                // A 200 row goes first and a 201 row goes last only when at least one course
                // exists. With 2 live courses and 1 on-demand course the list is [200, live, live,
                // on-demand, 201], five rows; with no courses it stays empty.
                if (zhiBoArray.size() > 0 || dianboArray.size() > 0) {
                    items.add(new MyItem(200, null));
                }

                if (zhiBoArray.size() > 0) {
                    for (int i = 0; i < zhiBoArray.size(); i++) {
                        // Each element is turned back into a JSON string and parsed into the model
                        // class, and the model's own item type chooses the row layout.
                        CourseItemVo courseItem = JSON.parseObject(zhiBoArray.getJSONObject(i).toJSONString(),CourseItemVo.class);
                        items.add(new MyItem(courseItem.getItemType(),courseItem));
                    }
                }
                if (dianboArray.size() > 0) {
                    for (int i = 0; i < dianboArray.size(); i++) {
                        DianboItemVo dianboItem = JSON.parseObject(dianboArray.getJSONObject(i).toJSONString(), DianboItemVo.class);
                        items.add(new MyItem(dianboItem.getItemType(),dianboItem));
                    }
                }

                if (zhiBoArray.size() > 0 || dianboArray.size() > 0) {
                    items.add(new MyItem(201, null));
                }


                // The new list replaces the old one entirely, and the adapter is set again on each
                // load.
                adapter.setNewData(items);
                recyclerView.setAdapter(adapter);
                JSONObject gkscObj = resultObj.getJSONObject("gkscObj");
                // The stats are optional: without gkscObj the three TextViews keep their previous
                // text.
                if (gkscObj != null) {
                    String totalGksc = gkscObj.getString("totalGksc");
                    String gkscOfWeek = gkscObj.getString("gkscOfWeek");
                    String studyDays = gkscObj.getString("studyDays");
                    PurchasedFragment.this.gkscOfWeek.setText(gkscOfWeek);
                    PurchasedFragment.this.totalGksc.setText(totalGksc);
                    PurchasedFragment.this.stydyDays.setText(studyDays);
                }
                // Polling starts only after the new list is in place, so the ticks always work on
                // the current items.
                startPolling();
            }
        },false);
    }


    public void openCertificate() {
        openActivityWithBundle(UserCertActivity.class,new Bundle());
    }

    /**
     * Opens the ranking page in the in-app web view, passing the URL under "pageUrl" and the title
     * under "pageName".
     */
    public void openRanking() {
        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", "https://server.course-platform.example/course/ranking.html");
        bundle.putString("pageName", "排行榜");
        openActivityWithBundle(NormalWebviewActivity.class, bundle);
    }

    /**
     * Load more reloads the full list instead of fetching a next page, exactly like onRefresh.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadPurchasedCourses();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPurchasedCourses();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Dispatches on the view id: the share button opens the certificate screen and the ranking
        // button opens the ranking page; any other id does nothing.
        switch (v.getId()) {
            case R.id.sharePicBtn:
                this.openCertificate();
                break;
            case R.id.rankingBtn:
                this.openRanking();
                break;

        }
    }

}
