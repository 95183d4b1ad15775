/*
 * Lists the classic sayings of one video course and lets the user pick one and share an image of
 * it. onCreate reads the arguments Bundle, sets up the list and loads sayings by course id. Item
 * clicks keep a single selection in selectedView and selectedSayingId. The title bar's right
 * button, through onClick and dispatchClick, asks the server for the picture of the selected
 * saying and shares its URL to a WeChat chat.
 */
package com.tms.tmsAndroid.ui.course;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.SayingAdapter;
import com.tms.tmsAndroid.data.model.ClassicSaying;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianboSayingActivity extends BaseActivity implements View.OnClickListener {
    private Bundle args;
    private RecyclerView sayingRecyclerView;
    private SayingAdapter sayingAdapter;
    /**
     * Row currently highlighted; its background is reset when another row is chosen.
     */
    private View selectedView;
    /**
     * Id of the chosen saying; null until the user taps a row, which saveSelectedPic checks.
     */
    private String selectedSayingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("名句", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianbo_saying);
        setRightButton("保存图片", this);
        // Arguments arrive as a Bundle stored under the "bundle" extra, and must carry courseId.
        args = this.getIntent().getBundleExtra("bundle");
        sayingAdapter = new SayingAdapter(this);
        sayingRecyclerView = findViewById(R.id.sayingRecyclerView);
        sayingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sayingRecyclerView.setAdapter(sayingAdapter);
        sayingAdapter.setOnItemClickListener(new SayingItemClickListener());
        loadSayings();
    }


    public class SayingItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ClassicSaying saying = (ClassicSaying) adapter.getData().get(position);
            // Only one row stays highlighted: the previous one goes back to the normal background
            // before the new one is marked.
            if (selectedView != null) {
                selectedView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            view.setBackgroundColor(Color.parseColor("#dddddd"));
            selectedView = view;
            selectedSayingId = saying.getId();
        }
    }

    public void loadSayings() {
        Map<String, Object> params = new HashMap<>();
        // The course id is sent under the name dianboId.
        params.put("dianboId", args.getString("courseId"));
        requestData("/courseSaying/getSaying", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray sayingJsonArray = jsonObject.getJSONArray("sayingList");
                // An empty or absent sayingList leaves the adapter as it was.
                if (sayingJsonArray != null && sayingJsonArray.size() > 0) {
                    List<ClassicSaying> sayingList = JSONObject.parseArray(sayingJsonArray.toJSONString(), ClassicSaying.class);
                    sayingAdapter.setNewData(sayingList);
                }
            }
        }, true);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("DianboSayingActivity.java", DianboSayingActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboSayingActivity", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            // Wraps the click in a join point and hands it to SingleClickAspect's aroundClick with
            // this activity, the view and the join point.
            SingleClickAspect.aspectOf().aroundClick(new DianboSayingClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the Throwable unchanged; erasure lets a checked exception escape onClick without
     * wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static void dispatchClick(DianboSayingActivity target, View view, JoinPoint joinPoint) {
        // Only the title bar's right button has an action; other ids do nothing.
        switch (view.getId()) {
            case R.id.rightBtn:
                target.saveSelectedPic();
            default:
                break;
        }
    }

    public void saveSelectedPic() {
        // Without a selection, only a toast is shown and no request is sent.
        if (this.selectedSayingId == null) {
            showToast("您还未选择内容，请先选择内容");
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(selectedSayingId);
        // The single id is sent as a JSON array, e.g. id "42" becomes ["42"].
        String idsJson = JSONObject.toJSONString(ids);
        Map<String, Object> params = new HashMap<>();
        params.put("idsJson", idsJson);
        requestData("/courseSaying/getSayingPic", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                String imgUrl = jsonObject.getString("imgUrl");
                // The returned image URL is shared to a WeChat chat session scene, not saved on
                // the device.
                shareImage(imgUrl, SendMessageToWX.Req.WXSceneSession);
            }
        }, true);
    }
}
