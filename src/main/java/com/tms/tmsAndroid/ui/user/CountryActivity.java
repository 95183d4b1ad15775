/*
 * Lists countries fetched from the server and returns the one tapped. onCreate sets up the list
 * with an empty adapter, then requests /SMS/getCountryList with no parameters. The countryList
 * array in the response is converted to DxCountry objects and replaces the adapter's list.
 * onItemClick reads the tapped entry back from the same adapter, puts its code and name into the
 * result with RESULT_OK and closes.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.CountryItemAdapter;
import com.tms.tmsAndroid.data.model.DxCountry;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import java.util.HashMap;

/**
 * 选择国家和地区，结果以 countryCode、countryName 返回给注册页
 */
public class CountryActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Shared by the network callback, which fills it, and onItemClick, which reads from it.
     */
    private CountryItemAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("选择国家和地区", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        RecyclerView recyclerView = findViewById(R.id.countryRecyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        countryAdapter = new CountryItemAdapter(this);
        // The activity handles taps itself, so position indexes the list the callback set.
        countryAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(countryAdapter);
        requestData("/SMS/getCountryList", new HashMap<>(), new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                countryAdapter.setList(jsonObject.getJSONArray("countryList").toJavaList(DxCountry.class));
            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DxCountry country = countryAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("countryCode", country.getCountryCode());
        intent.putExtra("countryName", country.getCountryName());
        setResult(RESULT_OK, intent);
        // Leaving with back instead of a tap sets no result, so the caller gets the default
        // canceled result.
        finish();
    }
}
