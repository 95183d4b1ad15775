/*
 * Search entry screen: a custom action bar with a text field, a back button and a search button,
 * above a list of on-demand courses fetched when the screen opens. onCreate builds the action bar
 * first, then the adapter and list, then requests the page data and focuses the input. The
 * response goes to showResults, which turns each on-demand entry into a type-1 row. Tapping a row
 * opens its detail screen, and the search button hands the typed text to SearchResultActivity.
 */
package com.tms.tmsAndroid.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.SearchAdapter;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private EditText searchInput;
    /**
     * Rows currently shown; each showResults call replaces the whole list.
     */
    private List<MyItem> results;

    /**
     * Reads the text as typed, untrimmed and possibly empty, and passes it under "searchStr". No
     * query runs here; SearchResultActivity receives only the keyword.
     */
    public void search() {
        String keyword = searchInput.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("searchStr",keyword);
        openActivityWithBundle(SearchResultActivity.class,bundle);
    }

    /**
     * Relies on the theme providing an action bar, since getSupportActionBar is used without a
     * null check. Showing only the custom view hides the default title and home button, so the
     * layout's own back button is made visible and wired through BackClickListener to
     * onBackPressed.
     */
    public void initSearchActionBar() {
        ActionBar actionBar = getSupportActionBar(); //得到APP Bar对象
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_search_layout);


        // searchInput must be set here, before onCreate requests focus and before search reads it.
        searchInput = actionBar.getCustomView().findViewById(R.id.searchInput);

        ImageButton backBtn = actionBar.getCustomView().findViewById(R.id.back_btn);

        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new BackClickListener(this));

        TextView rightButton = actionBar.getCustomView().findViewById(R.id.rightBtn);

        rightButton.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        this.initSearchActionBar();

        searchAdapter = new SearchAdapter(this);
        searchAdapter.setOnItemClickListener(new ResultItemClickListener());

        recyclerView = findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);
        this.loadSearchPageData();
        searchInput.requestFocus();
    }

    /**
     * Only rows that ItemTypeUtil.isDianboType accepts react, and the course id goes under
     * "courseId".
     */
    public class ResultItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MyItem item = (MyItem) adapter.getData().get(position);

            if (ItemTypeUtil.isDianboType(item.getItemType())) {
                DianboItemVo dianboItem = (DianboItemVo) item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",dianboItem.getId());
                openActivityWithBundle(DianboDetailActivity.class,bundle);
            }
        }
    }

    /**
     * An empty array gives an empty list and clears the adapter; three entries give three type-1
     * rows in the server's order.
     */
    public void showResults(JSONObject searchResultVo) {
        this.results = new ArrayList<>();
        JSONArray dianboItems = searchResultVo.getJSONArray("dianboItemVoList");

        for (int i = 0; i < dianboItems.size(); i++) {
            // Each entry is converted back to a JSON string and parsed into DianboItemVo.
            DianboItemVo dianboItem = JSON.parseObject(dianboItems.getJSONObject(i).toJSONString(),DianboItemVo.class);
            this.results.add(new MyItem(1,dianboItem));
        }

        searchAdapter.setNewData(results);
    }

    /**
     * onCreate attaches the adapter before this call, so the response always has a list to fill.
     */
    public void loadSearchPageData() {
        Map<String,Object> param = new HashMap<>();
        this.requestData("/course/getSearchPageData",param,new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject resultObj,String errMsg) {
                SearchActivity.this.showResults(resultObj);
            }
        },true);
    }
}
