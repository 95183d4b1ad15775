/*
 * Shows the about screen and opens AgreementActivity when the agreement row is clicked. Clicks
 * take a detour through SingleClickAspect: onClick makes a join point from the static part and
 * wraps the activity, view and join point in an AboutActivityClickAdvice closure for aroundClick.
 * dispatchClick then does the actual work.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关于我们：用户协议
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Describes onClick's execution once per class; every click reuses it to build its own join
     * point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("AboutActivity.java", AboutActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.AboutActivity", "android.view.View", "v", "", "void"), 40);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("关于我们", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.agreement).setOnClickListener(this);
    }

    // 点击事件交由切面处理后再分发到 dispatchClick
    @Override
    public void onClick(View v) {
        try {
            // The array order activity, view, join point matches the parameters of dispatchClick.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new AboutActivityClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, checked ones included, without onClick
            // declaring it; it never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    static void dispatchClick(AboutActivity activity, View v, JoinPoint joinPoint) {
        // Any other view id does nothing.
        if (v.getId() == R.id.agreement) {
            activity.openActivity(AgreementActivity.class);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
