/*
 * Edits a single text user field chosen by dataType from the intent's "bundle" extra:
 * populateFields sets the label, title and hint for the name or ID-number codes of UserInfoEnum,
 * keeps a generic hint for any other code, and pre-fills the input with dataVal. The title bar's
 * save button goes through SingleClickAspect to handleClick, and save posts the raw input with
 * dataType to /user/updateUserInfo, shows the response message and finishes.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.UserInfoEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private String dataType;
    private TextView descView;
    private EditText inputEdit;
    private Bundle bundle;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateUserInfoActivity.java", UpdateUserInfoActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UpdateUserInfoActivity", "android.view.View", "view", "", "void"), 84);
    }

    public void populateFields() {
        this.dataType = this.bundle.getString("dataType");
        String hintText = "请填写";
        // Calling equals on the enum code means a null dataType matches neither branch without
        // throwing.
        if(UserInfoEnum.userName.getCode().equals(this.dataType)) {
            this.descView.setText("姓名:");
            this.setBarText("修改姓名");
            hintText = "请填写姓名";
        } else if(UserInfoEnum.userSfz.getCode().equals(this.dataType)) {
            this.descView.setText("身份证号:");
            this.setBarText("修改身份证号");
            hintText = "请填写身份证号";
        }

        SpannableString hint = new SpannableString(hintText);
        // With dip set to true, 11 is read as 11 density-independent pixels for the hint text.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);//字体大小
        // The span covers index 0 to the full length, so every hint character gets the size.
        hint.setSpan(sizeSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEdit.setHint(hint);

        String val = this.bundle.getString("dataVal");
        this.inputEdit.setText(val);
        // Puts the cursor after the pre-filled text; skipped for null, which has no length.
        if(val != null) {
            this.inputEdit.setSelection(val.length());
        }
    }

    public void save() {
        // Unlike the login fields, this value is sent untrimmed.
        String dataVal = this.inputEdit.getText().toString();
        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put("dataVal", dataVal);
        formData.put("dataType", this.dataType);
        requestData("/user/updateUserInfo", formData, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                UpdateUserInfoActivity.this.showToast(message);
                UpdateUserInfoActivity.this.finish();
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
            clickAspect.aroundClick(new UpdateUserInfoClickHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("修改信息", true);
        super.onCreate(savedInstanceState);
        setRightButton("保存", this);
        setContentView(R.layout.activity_update_user_info);
        this.inputEdit = findViewById(R.id.editInput);
        this.descView = findViewById(R.id.userNameDesc);
        // populateFields reads from bundle straight away, so the launching intent has to carry
        // this extra.
        bundle = this.getIntent().getBundleExtra("bundle");
        populateFields();
    }

    static final void handleClick(UpdateUserInfoActivity updateUserInfoActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            // Only the save button id is handled; other ids do nothing.
            case R.id.rightBtn:
                updateUserInfoActivity.save();
                break;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
