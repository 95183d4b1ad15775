/*
 * Lists the user's collected on-demand courses and opens the detail screen for the one tapped.
 * Each onResume reloads the list from the server, so changes made elsewhere show on return. Item
 * taps are forwarded to onClick, which runs through the single-click aspect. handleClick then
 * finds the item from the tapped view and passes on its course id.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：收藏的点播课程列表，点击打开课程详情
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView collectRecyclerView;
    private NewMultCourseItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("我的收藏", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        adapter = new NewMultCourseItemAdapter(this);
        collectRecyclerView = findViewById(R.id.collectRecyclerView);
        collectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Passes the item view rather than the position; handleClick recovers the position
                // from the view.
                CollectActivity.this.onClick(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //取消收藏后返回时重新加载
        loadCollectList();
    }

    public void loadCollectList() {
        Map<String, Object> params = new HashMap<>();
        requestData("/collect/getCollectList", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                // Expects a collectList array in the response; if it is missing, getJSONArray
                // returns null and toJSONString fails.
                List<DianboItemVo> dianboItems = JSONObject.parseArray(jsonObject.getJSONArray("collectList").toJSONString(), DianboItemVo.class);
                List<MyItem> items = new ArrayList<>();
                for (DianboItemVo item : dianboItems) {
                    // Each course is wrapped together with its own item type for the multi-type
                    // adapter.
                    items.add(new MyItem(item.getItemType(), item));
                }
                // Replaces the whole list instead of appending to it, so each reload shows exactly
                // what the server returned.
                adapter.setList(items);
            }
        }, true);
    }

    /**
     * Describes onClick(View) for the join point handed to the single-click aspect.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("CollectActivity.java", CollectActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CollectActivity", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // The aspect decides whether this click goes ahead; when it does, the advice ends in
            // handleClick.
            SingleClickAspect.aspectOf().aroundClick(new CollectActivityClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect are rethrown unchanged, not wrapped.
            throw rethrow(throwable);
        }
    }

    //点击收藏的课程，打开课程详情
    static final void handleClick(CollectActivity target, View v, JoinPoint joinPoint) {
        // Position comes from the clicked item view; a view not attached to this list gives
        // NO_POSITION (-1), and getItem then fails.
        int position = target.collectRecyclerView.getChildAdapterPosition(v);
        // Assumes every entry wraps a DianboItemVo, as loadCollectList builds them.
        DianboItemVo dianbo = (DianboItemVo) target.adapter.getItem(position).getObject();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", dianbo.getId());
        target.openActivityWithBundle(DianboDetailActivity.class, bundle);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without being declared; this method
        // never returns normally.
        throw (T) thrown;
    }
}
