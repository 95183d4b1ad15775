/*
 * Carries the data for one tappable course-line tile and picks which screen it opens. onClick does
 * not navigate itself: it builds a join point and passes it to SingleClickAspect, and handleClick
 * holds the branching that sends the user to one of two activities.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KcdlItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("KcdlKcxlActivity.java", KcdlItemClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.KcdlItemClickListener", "android.view.View", "v", "", "void"), 26);
    }
    /**
     * Compared against the NeedPayEnum.needPay code to pick the target screen; the value is taken
     * from the line item's kcdlNeedPay field.
     */
    final String needPay;
    final String kcdlId;
    final String kcdlName;
    final String kcxlId;
    final String kcxlName;
    final KcdlKcxlActivity activity;

    KcdlItemClickListener(KcdlKcxlActivity activity, String needPay, String kcdlId, String kcdlName, String kcxlId, String kcxlName) {
        this.activity = activity;
        this.needPay = needPay;
        this.kcdlId = kcdlId;
        this.kcdlName = kcdlName;
        this.kcxlId = kcxlId;
        this.kcxlName = kcxlName;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, v);
            // The array order (listener, view, join point) is the same as the parameter order of
            // handleClick.
            SingleClickAspect.aspectOf().aroundClick(new KcdlKcxlItemClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(KcdlItemClickListener listener, View v, JoinPoint joinPoint) {
        String needPay = listener.needPay, kcdlId = listener.kcdlId, kcdlName = listener.kcdlName;
        String kcxlId = listener.kcxlId, kcxlName = listener.kcxlName;
        KcdlKcxlActivity activity = listener.activity;
        // A null needPay falls to the else branch, because equals(null) is false. The match case
        // opens KcxlActivity with the category id and name. Any other value opens
        // CourseKcxlListActivity with the line id and name.
        if (NeedPayEnum.needPay.getCode().equals(needPay)) {
            Bundle bundle=new Bundle();
            bundle.putString("kcdlId", kcdlId);
            bundle.putString("kcdlName",kcdlName);
            activity.openActivityWithBundle(KcxlActivity.class, bundle);
        } else {
            Bundle bundle=new Bundle();
            bundle.putString("kcxlId", kcxlId);
            bundle.putString("kcxlName",kcxlName);
            activity.openActivityWithBundle(CourseKcxlListActivity.class, bundle);
        }
    }

    /**
     * Lets checked Throwables from the advice propagate unwrapped through onClick, which declares
     * none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
