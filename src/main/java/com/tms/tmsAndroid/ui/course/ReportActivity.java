/*
 * Report screen. On create it requests the report categories and shows them in a vertical list.
 * Tapping a category writes its id into the incoming intent bundle as categoryId and opens
 * ReportSubmitActivity with that bundle. The title bar's right button opens ReportHisActivity with
 * the same bundle, after the click passes through SingleClickAspect.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.CategoryItemAdapter;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.data.model.ReportCategory;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    private CategoryItemAdapter adapter;
    /**
     * Extras from the starting intent. Category taps write categoryId into it, so the history
     * screen opened later also receives the last chosen categoryId.
     */
    private Bundle bundle;
    private List<MyItem> items = new ArrayList<MyItem>();

    /**
     * Fetches the category list. The response's reportCategoryList is parsed into ReportCategory
     * beans, which replace the adapter data.
     */
    public void loadCategories(){
        this.requestData("/report/getReportCategory", new HashMap(), new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray arr = jsonObject.getJSONArray("reportCategoryList");
                List<ReportCategory> reportCategoryList = JSON.parseArray(arr.toJSONString(),ReportCategory.class);
                adapter.setNewData(reportCategoryList);
                // The adapter is attached only once data has arrived, so the list is empty before
                // the response.
                recyclerView.setAdapter(adapter);
            }
        },true);
    }

    public void openHistory(){
        this.openActivityWithBundle(ReportHisActivity.class,this.bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTitleBar("举报",true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        this.setRightButton("举报记录",this);
        this.bundle = this.getIntent().getBundleExtra("bundle");
        this.adapter = new CategoryItemAdapter(this);
        recyclerView = findViewById(R.id.itemsRecyView);
        adapter.setOnItemClickListener(new ReportCategoryClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        loadCategories();
    }

    /**
     * One static join point for onClick, built when the class loads and shared by all instances.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoints = null;

    static {
        initJoinPoints();
    }

    private static /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("ReportActivity.java", ReportActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ReportActivity", "android.view.View", "view", "", "void"), 82);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            // Hands this, the view and the join point to SingleClickAspect's around advice as a
            // closure. handleClick takes the same three values.
            SingleClickAspect.aspectOf().aroundClick(new ReportClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable leave onClick unwrapped, and the leading throw
            // tells the compiler this branch ends.
            throw rethrow(throwable);
        }
    }

    /**
     * Only rightBtn is handled; clicks from any other id do nothing.
     */
    static final void handleClick(ReportActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.rightBtn:
                activity.openHistory();
                break;
        }
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ReportCategoryClickListener implements OnItemClickListener{
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ReportCategory category = (ReportCategory)adapter.getData().get(position);
            String categoryId = category.getId();

            // This changes the shared bundle: each tap overwrites categoryId, and that same object
            // is passed to ReportSubmitActivity.
            bundle.putString("categoryId",categoryId);
            openActivityWithBundle(ReportSubmitActivity.class,bundle);
        }
    }

}
