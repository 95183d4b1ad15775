/*
 * Resets a password with two server calls that share one click path. Both buttons go through
 * onClick, which hands the activity, view and a join point to SingleClickAspect, and dispatchClick
 * then builds the request from the view's id. The auth-code button sends only the phone number to
 * /SMS/getForgetPwYzm. The submit button adds the code and the new password and posts to
 * /user/forgetPassword.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码
 */
public class ForgetPWActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static block and reused for every click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("ForgetPWActivity.java", ForgetPWActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.ForgetPWActivity", "android.view.View", "v", "", "void"), 50);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("忘记密码", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        findViewById(R.id.getAuthCode).setOnClickListener(this);
        findViewById(R.id.forgetSubmit).setOnClickListener(this);
    }

    /**
     * Reads an EditText's text with leading and trailing spaces removed, so " abc " is sent as
     * "abc".
     */
    private String input(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    // 点击事件交由切面处理后再分发到 dispatchClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new ForgetPWClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static void dispatchClick(ForgetPWActivity activity, View v, JoinPoint joinPoint) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", activity.input(R.id.mPhone));
        // Any view other than forgetSubmit takes the auth-code branch. The flag is final so the
        // callback below can read it.
        final boolean submit = v.getId() == R.id.forgetSubmit;
        if (submit) {
            params.put("authCode", activity.input(R.id.mAuthCode));
            params.put("password", activity.input(R.id.mPassword));
        }
        // Example: a submit sends {tel, authCode, password} to /user/forgetPassword, while
        // getAuthCode sends {tel} to /SMS/getForgetPwYzm.
        activity.requestData(submit ? "/user/forgetPassword" : "/SMS/getForgetPwYzm", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                // The server's message is shown in both cases; only a submit closes the screen, so
                // after asking for a code the user stays to type it in.
                activity.showToast(message);
                if (submit) {
                    activity.finish();
                }
            }
        }, true);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
