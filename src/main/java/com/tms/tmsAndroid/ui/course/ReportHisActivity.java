/*
 * Lists the user's report history in a paged RecyclerView with pull-to-refresh and load-more.
 * onCreate builds the views and loads the first page. onLoadMore and onRefresh both go through
 * loadData, which posts pageNo to the report-history endpoint, parses reportContentVoList into
 * ReportContentVo rows, and then either appends them to the adapter or replaces its data. pageNo
 * is the state these share: it starts at 1, refresh resets it to 1, and it advances only after a
 * non-empty page.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.ReportHisAdapter;
import com.tms.tmsAndroid.data.model.ReportContentVo;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.LoadDataEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportHisActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * Built once in the static initializer, so it is set before onClick uses it to create each
     * runtime join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    /**
     * Next page to request. Example: onCreate sets it to 1; a first response with 10 rows appends
     * them and makes it 2, so load-more then asks for page 2. An empty response leaves it at 2.
     */
    private int pageNo;
    private ReportHisAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point used by the click aspect.
    private static void initStaticParts() {
        Factory factory = new Factory("ReportHisActivity.java", ReportHisActivity.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ReportHisActivity",
                        "android.view.View", "view", "", "void"), 106);
    }

    /**
     * The list changes in the response callback, not before this returns. A loadType equal to the
     * loadmore code appends, and any other value replaces the adapter's data.
     */
    public void loadData(String loadType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        requestData("/report/getUserReportHis", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray jsonArray = jsonObject.getJSONArray("reportContentVoList");
                List<ReportContentVo> list = JSON.parseArray(jsonArray.toJSONString(), ReportContentVo.class);
                List<ReportContentVo> tmpList = new ArrayList<>();
                // An empty page changes neither the adapter nor pageNo.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        tmpList.add(list.get(i));
                    }
                    if (LoadDataEnum.loadmore.getCode().equals(loadType)) {
                        adapter.addData(tmpList);
                    } else {
                        adapter.setNewData(tmpList);
                    }
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    // With change animations switched off just before, positions 0 to
                    // tmpList.size() - 1 are rebound without animation.
                    adapter.notifyItemRangeChanged(0, tmpList.size());
                    // Advanced only here, so the next request asks for the page after the one just
                    // shown.
                    pageNo += 1;
                }
            }
        }, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(LoadDataEnum.loadmore.getCode());
        // Closes the load-more indicator after 200 ms, independent of when the response callback
        // runs.
        this.refreshLayout.finishLoadMore(200);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before loadData so the request carries page 1, and the refresh code makes the
        // callback replace rather than append.
        pageNo = 1;
        loadData(LoadDataEnum.refresh.getCode());
        this.refreshLayout.finishRefresh(200);
    }

    // Routes the click through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The activity is both this and target, and the view is the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // handleOnClick runs only if the aspect proceeds with this closure.
            Object[] state = {this, view, joinPoint};
            clickAspect.aroundClick(new ReportHisClickAdvice(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleOnClick(ReportHisActivity activity, View view, JoinPoint joinPoint) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("举报记录", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_his);
        pageNo = 1;
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new ReportHisAdapter(this);

        recyclerView = findViewById(R.id.itemsRecyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The loadmore code appends the first page to the still empty adapter and moves pageNo
        // from 1 to 2.
        loadData(LoadDataEnum.loadmore.getCode());
    }

    // Rethrows a checked exception from the aspect without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable is thrown unchanged; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) throwable;
    }
}
