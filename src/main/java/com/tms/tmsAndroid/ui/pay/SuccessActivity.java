/*
 * Shows the page after checkout: either success at once, or a processing state while it asks the
 * server every five seconds for the order's status and switches to success when it is SUCCESS.
 * needQuery, orderId and courseType come from the intent's bundle in onCreate. Polling starts in
 * onCreate and again in onResume and stops in onPause and onDestroy; each PollTask moves to the UI
 * thread before querying. Back press and the center button both return to a course page chosen by
 * courseType.
 */
package com.tms.tmsAndroid.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.OrderStatusEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.OrderTypeEnum;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.CourseKcxlListActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;
import com.tms.tmsAndroid.ui.course.KcxlActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Join-point descriptor for onClick, built once by the static initializer and reused by each
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private TextView descText;
    private Button centerBackBtn;
    private ImageView dealingPic;
    private ImageView successPic;

    private boolean needQuery;
    private String orderId;
    private String courseType;

    private Bundle args;

    /**
     * Replaced on each startPolling because a cancelled Timer can't schedule again; null after
     * stopPolling.
     */
    private Timer pollTimer = new Timer();
    private PollTask pollTask;

    static {
        initClickStaticPart();
    }

    /**
     * Runs on the Timer's background thread, so it posts queryOrderStatus to the UI thread, where
     * the request and view updates happen.
     */
    private class PollTask extends TimerTask {
        @Override
        public void run() {
            // 查询订单支付结果
            SuccessActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    queryOrderStatus();
                }
            });
        }
    }

    /**
     * 返回对应的课页面
     */
    public void returnToCourse() {
        this.args.putString("lastPage", "SuccessActivity");

        // courseType is matched against the zhibo and dianbo course codes, then the kcdl and kcxl
        // order codes; an unmatched or null type opens nothing, so back press then stays on this
        // page.
        if(CourseTypeEnum.zhibo.getCode().equals(courseType)) {
            openActivityWithBundle(CourseDetailActivity.class, args);
        } else if (CourseTypeEnum.dianbo.getCode().equals(courseType)) {
            openActivityWithBundle(DianboDetailActivity.class, args);
        } else if (OrderTypeEnum.kcdl.getCode().equals(courseType)) {
            openActivityWithBundle(KcxlActivity.class, args);
        } else if (OrderTypeEnum.kcxl.getCode().equals(courseType)) {
            openActivityWithBundle(CourseKcxlListActivity.class, args);
        }
    }

    /**
     * 查询订单支付状态
     */
    public void queryOrderStatus() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", this.orderId);

        requestData("/pay/queryOrderStatus", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                String orderStatus = jsonObject.getString("orderStatus");
                // Any other status leaves the processing view and the next tick asks again;
                // polling goes on after success until onPause or onDestroy.
                if (OrderStatusEnum.SUCCESS.getCode().equals(orderStatus)) {
                    // 显示支付成功页面
                    showSuccess();
                }
            }
        }, false);
    }


    /**
     * 显示支付成功
     */
    public void showSuccess() {
        dealingPic.setVisibility(View.GONE);
        successPic.setVisibility(View.VISIBLE);
        descText.setText("支付完成");
    }

    /**
     * 设置支付成功轮询
     */
    public void startPolling() {
        // Cancels any running timer and task first, so the back-to-back calls from onCreate and
        // onResume leave one schedule; delay 0 then every 5000 ms makes the first query immediate.
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
        this.pollTimer = new Timer();

        if (this.pollTask != null) {
            this.pollTask.cancel();
        }

        this.pollTask = new PollTask();

        this.pollTimer.schedule(this.pollTask, 0, 5000);
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
        this.pollTimer = null;

        if (this.pollTask != null) {
            this.pollTask.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key always goes through returnToCourse.
        this.returnToCourse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTitleBar("安全支付", true); // 标题栏设置
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_success);

        this.dealingPic = this.findViewById(R.id.dealingPic);
        this.successPic = this.findViewById(R.id.successPic);
        this.descText = this.findViewById(R.id.descText);

        this.centerBackBtn = this.findViewById(R.id.centerBackBtn);
        this.centerBackBtn.setOnClickListener(this);

        // 取得上一页传递过来的参数
        this.args = this.getIntent().getBundleExtra("bundle");
        // getBoolean gives false when needQuery is absent, so success is shown right away.
        this.needQuery = this.args.getBoolean("needQuery");
        this.orderId = this.args.getString("orderId");
        this.courseType = this.args.getString("courseType");

        if (needQuery) {
            startPolling();
        } else {
            showSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling after a pause, since onPause stopped it.
        if (needQuery) startPolling();
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("SuccessActivity.java", SuccessActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.pay.SuccessActivity", "android.view.View", "view", "", "void"), 142);
    }

    /**
     * Click body reached from SuccessClickProxy.run; any view other than the center button is
     * ignored.
     */
    static final void onBackClicked_aroundBody0(SuccessActivity successActivity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.centerBackBtn) {
            successActivity.returnToCourse();
        }
    }

    // 点击经防重复点击切面处理后再执行 onBackClicked_aroundBody0
    @Override
    public void onClick(View view) {
        try {
            // Each click gets a fresh join point; the state order this, view, joinPoint must match
            // the casts in SuccessClickProxy.run.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.aroundClick(new SuccessClickProxy(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable propagates
        // unwrapped, checked or not.
        throw (T) thrown;
    }
    
}
