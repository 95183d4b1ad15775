/*
 * Lists video courses page by page with pull-to-refresh and load-more. pageNo is the shared
 * cursor: onCreate and onLoadMore request the current page and append it, onRefresh resets it to 1
 * and replaces the list, and only a response with at least one item advances it. Tapping an item
 * opens the course or video detail screen with its id, chosen by the item's type.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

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

public class DianboListActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {

    /**
     * Page to request next; starts at 1 and moves forward only after a non-empty page.
     */
    int pageNo = 1;

    private RecyclerView dianboRecyclerView;
    private NewMultCourseItemAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private List<MyItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("精品课程", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbo_list);
        this.pageNo = 1;
        adapter = new NewMultCourseItemAdapter(this);
        dianboRecyclerView = findViewById(R.id.dianboRecyclerView);
        dianboRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new CourseItemClickListener());
        dianboRecyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The first load uses load-more mode; with the adapter still empty, appending page 1 gives
        // the same result as replacing.
        loadDianboList(LoadDataEnum.loadmore.getCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return super.equals(o);
    }

    public void loadDianboList(String loadType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        requestData("/course/getDianboList", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray jsonArray = jsonObject.getJSONArray("dianboItems");
                List<DianboItemVo> dianboItems = JSONObject.parseArray(jsonArray.toJSONString(), DianboItemVo.class);
                if (dianboItems.size() > 0) {
                    items = new ArrayList<>();
                    for (int i = 0; i < dianboItems.size(); i++) {
                        DianboItemVo item = dianboItems.get(i);
                        // Each entry is wrapped with its own item type so the multi-type adapter
                        // can pick a row layout per entry.
                        items.add(new MyItem(item.getItemType(), item));
                    }
                    // Load-more appends the page, any other mode (refresh) replaces the whole list
                    // with it.
                    if (LoadDataEnum.loadmore.getCode().equals(loadType)) {
                        adapter.addData(items);
                    } else {
                        adapter.setNewData(items);
                    }
                    ((SimpleItemAnimator) dianboRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    adapter.notifyItemRangeChanged(0, items.size());
                    // An empty page leaves pageNo unchanged, so the next load-more asks for the
                    // same page again.
                    pageNo++;
                }
            }
        }, false);
    }

    public class CourseItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item type decides which payload class to cast to and which detail screen opens;
            // types matching neither check are ignored.
            MyItem item = (MyItem) adapter.getData().get(position);
            if (ItemTypeUtil.isCourseType(item.getItemType())) {
                CourseItemVo course = (CourseItemVo) item.getObject();
                Bundle courseBundle = new Bundle();
                courseBundle.putString("courseId", course.getId());
                openActivityWithBundle(CourseDetailActivity.class, courseBundle);
            } else if (ItemTypeUtil.isDianboType(item.getItemType())) {
                DianboItemVo dianbo = (DianboItemVo) item.getObject();
                Bundle courseBundle = new Bundle();
                courseBundle.putString("courseId", dianbo.getId());
                openActivityWithBundle(DianboDetailActivity.class, courseBundle);
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadDianboList(LoadDataEnum.loadmore.getCode());
        // The load-more indicator closes after 200 ms whether or not the response has arrived.
        this.refreshLayout.finishLoadMore(200);
    }

    /**
     * 刷新加载列表数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so refresh always fetches page 1.
        this.pageNo = 1;
        loadDianboList(LoadDataEnum.refresh.getCode());
        this.refreshLayout.finishRefresh(200);
    }

    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("DianboListActivity.java", DianboListActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboListActivity", "android.view.View", "v", "", "void"), 146);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, v);
            // Clicks go through SingleClickAspect's aroundClick in the same way as in the other
            // screens, with this activity, the view and the join point in the closure.
            SingleClickAspect.aspectOf().aroundClick(new DianboListClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * No view id is handled here.
     */
    static final void dispatchClick(DianboListActivity activity, View v, JoinPoint joinPoint) {
        // nothing
    }

    /**
     * Rethrows the Throwable unchanged; erasure lets a checked exception escape onClick without
     * wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
