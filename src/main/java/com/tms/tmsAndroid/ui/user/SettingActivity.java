/*
 * Settings screen with four rows: user info, logout, clear cache and about. onCreate makes this
 * activity the click listener of each row. onClick sends clicks through SingleClickAspect, and
 * handleClick dispatches by view id. Logout removes the "tk_info" entry through UserPreferences
 * and finishes, clear cache shows a toast, and the other two rows open their activities.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.MyView.RowItemView;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once by initJoinPoints when the class loads, then reused by every onClick call.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    RowItemView userInfoItem;

    RowItemView logoutItem;

    RowItemView clearCacheItem;

    RowItemView aboutItem;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.SettingActivity", "android.view.View", "v", "",
                        "void"), 39);
    }

    /**
     * 登出方法
     */
    public void logout() {
        // Removes the stored "tk_info" entry through remove2 and then closes this screen; where
        // the user lands depends on the back stack.
        UserPreferences.getInstance().remove2("tk_info");
        finish();
    }

    // 交由点击切面处理，最终回调 handleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
            // Hands the activity, the view and the join point to the advice, which passes them on
            // to handleClick.
            SingleClickAspect.aspectOf().aroundClick(new SettingClickAdvice(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Receives the activity explicitly; clicks on views other than the four rows do nothing.
     */
    static final void handleClick(SettingActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.logoutBtn:
                activity.logout();
                break;
            case R.id.item_userInfo:
                activity.openActivity(UserInfoActivity.class);
                break;
            case R.id.clearCatch:
                activity.showToast("已清除缓存");
                break;
            case R.id.aboutItem:
                activity.openActivity(AboutActivity.class);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("设置", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        userInfoItem = findViewById(R.id.item_userInfo);
        // Each row must be bound here, or handleClick never sees clicks on it.
        userInfoItem.setOnClickListener(this);
        logoutItem = findViewById(R.id.logoutBtn);
        logoutItem.setOnClickListener(this);
        clearCacheItem = findViewById(R.id.clearCatch);
        clearCacheItem.setOnClickListener(this);
        aboutItem = findViewById(R.id.aboutItem);
        aboutItem.setOnClickListener(this);
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException and the cast is erased, so any Throwable from the
        // advice leaves onClick unwrapped.
        throw (T) thrown;
    }
}
