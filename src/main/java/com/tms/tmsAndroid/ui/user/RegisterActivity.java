/*
 * Registration screen where the user enters a phone number, an SMS code, a real name and the
 * password twice, and picks a country code from CountryActivity. The code button, the country text
 * and the submit button all use this activity as click listener. onClick sends each click through
 * SingleClickAspect, and handleClick then dispatches by view id. Asking for a code posts the
 * country code and phone to /SMS/getRegYzm, and a response starts a 60-second countdown that locks
 * the button. Submitting posts the form to /user/userReg and closes the screen on response. The
 * countdown timer exists only after bindViews and is stopped in onDestroy.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private EditText phoneInput;

    private EditText authCodeInput;

    private EditText realNameInput;

    private EditText passwordInput;

    private EditText passwordConfirmInput;

    private Button getAuthCodeButton;

    private Button submitButton;

    private TextView countryCodeText;

    /**
     * These defaults stay until the picker returns; countryCode is sent with the SMS request but
     * not with registration.
     */
    private String countryCode = "86";

    private String countryName = "中国大陆";

    /**
     * Created in bindViews, so requestAuthCode depends on onCreate having run; it is set to null
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.RegisterActivity", "android.view.View", "v", "",
                        "void"), 75);
    }

    // 交由点击切面处理，最终回调 handleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
            // Hands the activity, the clicked view and the join point to the advice, which passes
            // them on to handleClick.
            SingleClickAspect.aspectOf().aroundClick(new RegisterClickAdvice(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Receives the activity explicitly as its first argument; any view id other than the three
     * listed is ignored.
     */
    static final void handleClick(RegisterActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        switch (id) {
            case R.id.getAuthCode:
                activity.requestAuthCode();
                break;
            case R.id.countryCodeText:
                activity.openCountryPicker();
                break;
            case R.id.registerSubmit:
                activity.submitRegistration();
                break;
        }
    }

    private void requestAuthCode() {
        // The phone is only trimmed; no format check is made before it is sent.
        String phoneText = phoneInput.getText().toString().trim();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("countryCode", countryCode);
        parmas.put("tel", phoneText);
        requestData("/SMS/getRegYzm", parmas, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                // The countdown starts only inside onResponse, so the button stays usable until
                // that callback runs.
                countDownTimer.start();
                showToast(message);
            }
        }, true);
    }

    /**
     * Sends both password fields exactly as entered; this method does not compare them or check
     * for empty values.
     */
    private void submitRegistration() {
        String phoneText = phoneInput.getText().toString().trim();
        String authCodeText = authCodeInput.getText().toString().trim();
        String realNameText = realNameInput.getText().toString().trim();
        String passwordText = passwordInput.getText().toString().trim();
        String passwordConfirmText = passwordConfirmInput.getText().toString().trim();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("tel", phoneText);
        parmas.put("authCode", authCodeText);
        parmas.put("realName", realNameText);
        parmas.put("password", passwordText);
        parmas.put("password2", passwordConfirmText);
        requestData("/user/userReg", parmas, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                showToast(message);
                // Closes the screen right after the toast, so the user goes back to whatever
                // opened registration.
                finish();
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("注册", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindViews();
    }

    /**
     * 初始化事件控件
     */
    public void bindViews() {
        phoneInput = findViewById(R.id.mPhone);
        authCodeInput = findViewById(R.id.mAuthCode);
        realNameInput = findViewById(R.id.mRealName);
        passwordInput = findViewById(R.id.mPassword);
        passwordConfirmInput = findViewById(R.id.mPassword2);
        getAuthCodeButton = findViewById(R.id.getAuthCode);
        submitButton = findViewById(R.id.registerSubmit);
        countryCodeText = findViewById(R.id.countryCodeText);
        countryCodeText.setOnClickListener(this);
        countryCodeText.setText(countryName + " （+" + countryCode + "）");
        getAuthCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The total is 60500 ms with 1000 ms ticks, and the count is millisUntilFinished / 1000
        // with truncation. The spare 500 ms keeps a slightly late first tick showing 60: for
        // example 60480 / 1000 = 60, whereas 59980 / 1000 would show 59.
        countDownTimer = new CountDownTimer(60500, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick re-applies the grey colour and the disabled state, so the button
                // stays locked for the whole countdown.
                getAuthCodeButton.setTextColor(Color.parseColor("#b8b8b8"));
                getAuthCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                getAuthCodeButton.setClickable(false);
                getAuthCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the label, clickability and green colour, ready for another request.
                getAuthCodeButton.setText("获取验证码 ");
                getAuthCodeButton.setClickable(true);
                getAuthCodeButton.setEnabled(true);
                getAuthCodeButton.setTextColor(Color.parseColor("#009944"));

            }
        };
    }

    public void openCountryPicker() {
        Intent intent = new Intent(this, CountryActivity.class);
        // Request code 666 is what onActivityResult matches to recognise the country picker's
        // result.
        startActivityForResult(intent, 666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or any other request, the previous country stays. A result missing either
        // extra makes the label show "null" for that part.
        if (RESULT_OK == resultCode && 666 == requestCode) {
            countryCode = data.getStringExtra("countryCode");
            countryName = data.getStringExtra("countryName");
            countryCodeText.setText(countryName + " （+" + countryCode + "）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // cancel() alone does not call onFinish, so it is called by hand first to reset the
            // button before the timer stops.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException and the cast is erased, so any Throwable from the
        // advice leaves onClick unwrapped.
        throw (T) thrown;
    }
}
