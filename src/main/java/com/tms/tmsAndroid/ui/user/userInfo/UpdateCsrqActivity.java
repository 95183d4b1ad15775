/*
 * Edits a date-valued user field with a wheel date picker: onCreate reads dataType and dataVal
 * from the intent's "bundle" extra, shows the value and opens the picker immediately. Picking a
 * date rewrites dataValue as yyyy-MM-dd and updates the text view; tapping the text reopens the
 * picker. The title bar's right button posts dataVal and dataType to /user/updateUserInfo, toasts
 * the reply message and finishes. Clicks pass through SingleClickAspect before handleClick routes
 * them by view id.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateCsrqActivity extends BaseActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private String dataValue;
    private String dataType;
    private TextView csrqView;
    /**
     * Built on the first showDatePicker call and reused afterwards, so its preset date is the one
     * worked out at that first build.
     */
    private TimePickerView pickerView;
    private Bundle bundle;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateCsrqActivity.java", UpdateCsrqActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UpdateCsrqActivity", "android.view.View", "view", "", "void"), 115);
    }

    private void showDatePicker() {
        if(pickerView == null) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Starts at the current time, but the block below overwrites it with the 1985 default
            // or the loaded value.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so 1 and 2 mean February and March: the range runs
            // from 1900-02-01 to 2050-03-28, with the current time of day kept from getInstance.
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 2, 28);
            try {
                // Presets the loaded date; a missing or unreadable one leaves 1985-01-01.
                selectedDate.setTime(dateFormat.parse("1985-01-01"));
                selectedDate.setTime(dateFormat.parse(dataValue));
            } catch(Exception ignored) {}
            TimePickerBuilder pickerViewBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The value is reformatted on every pick, so after a selection save sends a
                    // yyyy-MM-dd string.
                    UpdateCsrqActivity.this.dataValue = dateFormat.format(date);
                    UpdateCsrqActivity.this.csrqView.setText(dataValue);
                }
            });

            // 配置日期选择器
            pickerViewBuilder.setDate(selectedDate);
            pickerViewBuilder.setRangDate(startDate, endDate);
            // Only the year, month and day wheels are shown; the hour, minute and second wheels
            // are hidden.
            pickerViewBuilder.setType(new boolean[] {true, true, true, false, false, false});
            pickerViewBuilder.setLabel("年", "月", "日", "时", "分", "秒");
            pickerViewBuilder.isCenterLabel(false);

            pickerViewBuilder.setDividerColor(Color.parseColor("#dddddd"));
            pickerViewBuilder.setItemVisibleCount(7);
            pickerViewBuilder.setCancelText("关闭");
            pickerViewBuilder.setCancelColor(Color.parseColor("#d6ac70"));

            pickerViewBuilder.setSubmitText("选择");
            pickerViewBuilder.setSubmitColor(Color.parseColor("#d6ac70"));
            pickerViewBuilder.isCyclic(false);
            pickerViewBuilder.setLineSpacingMultiplier(2.5f);
            pickerView = pickerViewBuilder.build();
        }

        pickerView.show();
    }

    public void loadData() {
        // Bundle.getString gives null for a missing key; a null dataValue makes the parse in
        // showDatePicker throw, which is caught and leaves 1985-01-01.
        this.dataType = this.bundle.getString("dataType");
        this.dataValue = this.bundle.getString("dataVal");
        this.csrqView.setText(this.dataValue);
    }

    public void save() {
        Map<String, Object> formData = new HashMap<String, Object>();
        // If nothing was loaded and no date was picked, dataVal goes out as null.
        formData.put("dataVal", this.dataValue);
        formData.put("dataType", this.dataType);
        requestData("/user/updateUserInfo", formData, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                UpdateCsrqActivity.this.showToast(message);
                UpdateCsrqActivity.this.finish();
            }
        }, true);
    }

    // 点击事件交由切面处理后再分发到 handleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            clickAspect.aroundClick(new UpdateCsrqClickHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("修改信息", true);
        super.onCreate(savedInstanceState);
        // Clicks on the title's right button reach handleClick, which treats R.id.rightBtn as
        // save.
        setRightButton("保存", this);
        setContentView(R.layout.activity_update_csrq);
        this.csrqView = findViewById(R.id.csrqTextView);
        this.csrqView.setOnClickListener(this);

        // bundle must be assigned before loadData and showDatePicker, which read it or values
        // taken from it.
        bundle = this.getIntent().getBundleExtra("bundle");
        loadData();
        // Opening the picker here means the screen starts with the date wheels already visible.
        showDatePicker();
    }

    static final void handleClick(UpdateCsrqActivity updateCsrqActivity, View view, JoinPoint joinPoint) {
        // Only csrqTextView and rightBtn are handled; other ids fall out of the switch.
        switch (view.getId()) {
            case R.id.csrqTextView:
                updateCsrqActivity.showDatePicker();
                break;
            case R.id.rightBtn:
                updateCsrqActivity.save();
                break;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
