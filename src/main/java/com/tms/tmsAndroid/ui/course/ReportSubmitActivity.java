/*
 * Lets the user file a report. onCreate reads the "bundle" intent extra holding categoryId,
 * bizType and bizId, binds the views, wires the submit button and calls loadPageInfo, which fills
 * in the category name and top message from the server. A tap on the submit button goes through
 * SingleClickAspect and a ReportSubmitActivityInvoker closure into handleOnClick. That calls
 * submitReport, which posts the typed detail with the same three ids, shows the server message and
 * closes the screen.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class ReportSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the static initializer before any click, and onClick needs it to build each runtime
     * join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    private TextView topMsgText;
    private EditText reportDetailEdit;
    private TextView categoryNameText;
    /**
     * Assigned in onCreate, and both loadPageInfo and submitReport read it, so the launching
     * intent must carry the extra; without it getBundleExtra returns null and those reads throw
     * NullPointerException.
     */
    private Bundle bundle;
    private Button submitButton;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point used by the click aspect.
    private static void initStaticParts() {
        Factory factory = new Factory("ReportSubmitActivity.java", ReportSubmitActivity.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.ReportSubmitActivity",
                        "android.view.View", "view", "", "void"), 105);
    }

    /**
     * A key missing from the bundle makes Bundle.getString return null, and that null is still
     * placed in the map.
     */
    public void loadPageInfo() {
        String categoryId = bundle.getString("categoryId");
        String bizType = bundle.getString("bizType");
        String bizId = bundle.getString("bizId");
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("bizType", bizType);
        params.put("bizId", bizId);
        requestData("/report/getReportSubmitPageInfo",
                params, new JsonResponseCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject, String msg) {
                        // The response is read only through these two keys, and the texts are set
                        // from the callback.
                        String categoryName = jsonObject.getString("categoryName");
                        String topMsg = jsonObject.getString("topMsg");
                        topMsgText.setText(topMsg);
                        categoryNameText.setText(categoryName);
                    }
                }, true);
    }

    public void submitReport() {
        // The text is read at tap time and sent as is, even if empty.
        String reportDetail = reportDetailEdit.getText().toString();
        String categoryId = bundle.getString("categoryId");
        String bizType = bundle.getString("bizType");
        String bizId = bundle.getString("bizId");
        Map<String, Object> params = new HashMap<>();
        params.put("reportDetail", reportDetail);
        params.put("categoryId", categoryId);
        params.put("bizType", bizType);
        params.put("bizId", bizId);
        requestData("/report/submitReportInfo", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                // Once the callback runs, the server's message is shown and finish closes this
                // screen.
                showToast(msg);
                finish();
            }
        }, true);

    }

    // Routes the click through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The activity is both this and target, and the view is the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // The order must match ReportSubmitActivityInvoker.run: slot 0 is the activity, 1 the
            // view, 2 the join point.
            Object[] state = {this, view, joinPoint};
            // submitReport is reached only if the aspect proceeds with this closure.
            clickAspect.aroundClick(new ReportSubmitActivityInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleOnClick(ReportSubmitActivity activity, View view, JoinPoint joinPoint) {
        // Only the submit button triggers an action; any other view id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.reportSubmitBtn:
                activity.submitReport();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("评论举报", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submit);

        Intent intent = getIntent();
        this.bundle = intent.getBundleExtra("bundle");

        topMsgText = findViewById(R.id.topMsgTV);
        categoryNameText = findViewById(R.id.categoryNameTV);
        reportDetailEdit = findViewById(R.id.reportDetail);
        submitButton = findViewById(R.id.reportSubmitBtn);
        // This is the only view registered with this listener here, so onClick receives the submit
        // button.
        submitButton.setOnClickListener(this);

        // Called after the view lookups because its callback writes to topMsgText and
        // categoryNameText.
        loadPageInfo();
    }

    // Rethrows a checked exception from the aspect without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the caught
        // Throwable is thrown unchanged.
        throw (T) throwable;
    }
}
