/*
 * Password login screen: onCreate makes this activity the click listener for the register, login,
 * forgot-password and agreement views, and every resume runs a no-login version check whose
 * callback calls the empty onVersionChecked hook. Each click goes through onClick, which builds an
 * AspectJ join point and hands a PwLoginClickAspect closure to SingleClickAspect; when the aspect
 * proceeds, handleClick switches on the view id. login posts the trimmed phone and password and,
 * in its response callback, stores the returned token under tk_info and finishes.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class pwLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static descriptor of onClick's execution, built once in the static initializer; makeJP reads
     * it on every click, so it has to be set before any click arrives.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    EditText phoneEdit;

    EditText passwordEdit;

    TextView forgetPasswordView;

    TextView agreementView;

    static {
        initJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("登录", true);
        super.onCreate(savedInstanceState);
        this.getBaseContext();
        setContentView(R.layout.activity_pw_login);

        Button registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);

        Button loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);

        phoneEdit = this.findViewById(R.id.mPhone);
        passwordEdit = this.findViewById(R.id.mPassword);
        forgetPasswordView = this.findViewById(R.id.forgetPassword);

        forgetPasswordView.setOnClickListener(this);

        agreementView = this.findViewById(R.id.agreement);
        agreementView.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the version check fires on first display and
        // again each time this screen comes back to the front.
        this.checkVersion();
    }

    public void onVersionChecked() {
    }

    public void checkVersion() {
        int versionCode = ItemTypeUtil.getPackageInfo(this).versionCode;
        Map<String, Object> formData = new HashMap<String, Object>();

        requestData("/update/checkVersionNoLogin", formData, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                onVersionChecked();
            }
        }, true);
    }

    public void login() {
        // Both values are trimmed of surrounding whitespace before being sent as tel and password.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put("tel", phone);
        formData.put("password", password);

        requestData("/user/userLogin", formData, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                // The token is written to preferences before finish, so it is already stored when
                // this activity closes.
                String token = response.getString("token");
                UserPreferences.getInstance().putString2("tk_info", token);
                pwLoginActivity.this.finish();
            }
        }, true);
    }

    // 点击事件交由切面处理后再分发到 handleClick
    @Override
    public void onClick(View v) {
        try {
            // Builds the runtime join point with this as both the executing object and the target,
            // and v as the only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure carries this, v and the join point; aroundClick decides whether to
            // proceed, and proceeding reaches handleClick through PwLoginClickAspect.run.
            clickAspect.aroundClick(new PwLoginClickAspect(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword here only lets onClick compile without
            // declaring checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("pwLoginActivity.java", pwLoginActivity.class);
        // Static part for executions of onClick(View v) on this class, the method the click aspect
        // advises.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.pwLoginActivity", "android.view.View", "v", "", "void"), 94);
    }

    /**
     * Reached from PwLoginClickAspect.run once the aspect proceeds; the join point parameter is
     * not read.
     */
    static final void handleClick(pwLoginActivity activity, View view, JoinPoint joinPoint) {
        // Ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.loginBtn:
                activity.login();
                break;
            case R.id.registerBtn:
                activity.openActivity(RegisterActivity.class);
                break;
            case R.id.forgetPassword:
                activity.openActivity(ForgetPWActivity.class);
                break;
            case R.id.agreement:
                activity.openActivity(AgreementActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The generic cast is erased at runtime, so any Throwable, checked ones included, is rethrown
     * unwrapped; the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
