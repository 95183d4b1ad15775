/*
 * Handles taps on the customer-service icon in the home action bar. onClick wraps each tap as an
 * AspectJ join point and passes it, inside a MainClickAdviceC closure, to SingleClickAspect's
 * around advice. handleCallClick then reads the service phone number and its display text from
 * UserPreferences and asks MainActivity to show the call dialog.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallClickListener implements View.OnClickListener {

	/**
	 * Built once per class load by the static initializer and shared by every instance. It
	 * describes the execution of onClick(View) for the signature given in initPointcut.
	 */
	private static JoinPoint.StaticPart pointcut = null;

	 static {  initPointcut(); }

	final MainActivity activity;

	CallClickListener(MainActivity activity){
		this.activity = activity;
	}

	private static void initPointcut(){
		Factory factory = new Factory("MainActivity.java", CallClickListener.class);

        pointcut = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.MainActivity$3", "android.view.View", "view", "", "void"), 119);
	}

	@Override
	public void onClick(View view) {
		try{
		// Both this and target are the listener, and the clicked view is the only argument.
		JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
			// the click runs through the single-click aspect
			SingleClickAspect clickAspectAdvice = SingleClickAspect.aspectOf();
			Object[] objects = {this, view, joinPoint};
			MainClickAdviceC main_clickAdviceC = new MainClickAdviceC(objects);
			clickAspectAdvice.aroundClick(main_clickAdviceC.linkClosureAndJoinPoint(69648));
		}catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Only the listener's activity is used; the view and join point are not read. The second
	 * argument of each getString is the fallback value.
	 */
	static final void handleCallClick(CallClickListener callClickListerner, View view, JoinPoint in){
		String phone = UserPreferences.getInstance().getString("kfdh", "055501234567");
		String phoneMsg = UserPreferences.getInstance().getString("kfdhMsg", "客服电话:01234567");
		MainActivity act = callClickListerner.activity;
        act.showCallDialog(phone, phoneMsg);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original throwable, checked or not, propagates
		// unchanged; the RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
