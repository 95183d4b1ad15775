/*
 * Builds a screen that lists course categories, each followed by its course lines, all inside one
 * wrapping layout. loadKcdlList requests the data once from onCreate. For each category that has
 * lines, it adds a header view and then calls addKcxlViews, which adds one clickable tile per
 * line. Views are appended in response order, so each header appears directly before its own
 * tiles.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.support.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class KcdlKcxlActivity extends BaseActivity {
    /**
     * Must be assigned in onCreate before loadKcdlList runs, because the response callback adds
     * every view to it.
     */
    private AutoWrapLineLayout wrapLayout;
    public void loadKcdlList() {
        Map<String,Object> parameterMap = new HashMap<>();
        super.requestData("/course/getKcdlKcxl", parameterMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray dataArr=jsonObject.getJSONArray("kcdlArr");
                // A response without kcdlArr leaves the layout empty.
                if (dataArr!=null) {
                    for (int i = 0; i < dataArr.size(); i++) {
                        JSONObject item = dataArr.getJSONObject(i);
                        String kcdlId=item.getString("kcdlId");
                        String kcdlName=item.getString("kcdlName");
                        String needPay=item.getString("needPay");
                        JSONArray kcxlArr=item.getJSONArray("kcxlArr");
                        // Categories with no lines get no header at all, so empty headings never
                        // appear.
                        if (kcxlArr.size()>0) {
                            View myView = View.inflate(KcdlKcxlActivity.this, R.layout.myview_kcdl, null);
                            TextView myTextView = myView.findViewById(R.id.kcdlName);
                            myTextView.setText(kcdlName);

                            // Setting the minimum width to the screen width makes the header fill
                            // a whole row, so the tiles that follow wrap onto the lines below it.
                            myView.setMinimumWidth(ScreenUtil.getScreenWidth(KcdlKcxlActivity.this));

                            wrapLayout.addView(myView);

                            addKcxlViews(kcxlArr, kcdlId,kcdlName);
                        }
                    }
                }
            }
        },false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTitleBar("我要入学",true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcdl_kcxl);
        wrapLayout=this.findViewById(R.id.auto_wrap_line_layout);
        this.loadKcdlList();
    }

    /**
     * Each tile gets its own listener holding that line's ids and names, so a click needs no
     * lookup back into the JSON. Tiles are added after the header that the caller has just placed.
     */
    public void addKcxlViews(JSONArray kcxlArr,String kcdlId,String kcdlName) {
        for (int j=0;j<kcxlArr.size();j++) {
            JSONObject kcxl=kcxlArr.getJSONObject(j);
            String kcxlId=kcxl.getString("kcxlId");
            String kcxlName=kcxl.getString("kcxlName");
            // The pay flag that decides the click target is read per line from kcdlNeedPay, not
            // from the category object.
            String needPay=kcxl.getString("kcdlNeedPay");

            View myView=View.inflate(KcdlKcxlActivity.this,R.layout.myview_kcxl,null);
            TextView myTextView =myView.findViewById(R.id.kcxlName);//2.找到布局中的TextView
            myTextView.setText(kcxlName);//3.给布局中的TextView赋值

            //2.给自己创建的view对象增加一个点击事件的监听器
            myView.setOnClickListener(new KcdlItemClickListener(this,needPay, kcdlId,kcdlName,kcxlId,kcxlName));
            wrapLayout.addView(myView);
        }
    }

}
