/*
 * Handles the call option in MainActivity's bottom call dialog and keeps the phone number that
 * dialog was built with. Each tap becomes a join point, which is handed with a MainClickAdviceE
 * closure to SingleClickAspect's around advice. handleCallPhoneClick passes the stored number on
 * to the activity's callPhoneWithPermission.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallPhoneClickListener implements View.OnClickListener{

	/**
	 * Created once in the static initializer and shared by all instances, whatever number each one
	 * holds.
	 */
	private static JoinPoint.StaticPart pointcut = null;

	 static {  initPointcut(); }

	final MainActivity activity;
	/**
	 * Fixed at construction. showCallDialog makes a new listener for each dialog, so this is
	 * always the number of the dialog that holds it.
	 */
	final String phoneNumber;

	CallPhoneClickListener(MainActivity activity, String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	private static void initPointcut(){
		Factory factory = new Factory("MainActivity.java", CallPhoneClickListener.class);

        pointcut = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.MainActivity$5", "android.view.View", "view", "", "void"), 177);
	}

	@Override
	public void onClick(View view) {
		try{
		JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
			// the click runs through the single-click aspect
			SingleClickAspect clickAspectAdvice = SingleClickAspect.aspectOf();
			Object[] objects = {this, view, joinPoint};
			MainClickAdviceE main_clickAdviceE = new MainClickAdviceE(objects);
			clickAspectAdvice.aroundClick(main_clickAdviceE.linkClosureAndJoinPoint(69648));
		}catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Reads only the listener's two fields; the view and join point are ignored.
	 */
	static final void handleCallPhoneClick(CallPhoneClickListener callPhoneClickListerner, View view, JoinPoint in){
		MainActivity act = callPhoneClickListerner.activity;
		String phoneNum = callPhoneClickListerner.phoneNumber;
        act.callPhoneWithPermission(phoneNum, act, true, true);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast throws the caught throwable as is, so checked exceptions pass through
		// onClick without being wrapped.
		throw (T) thrown;
	}
}
