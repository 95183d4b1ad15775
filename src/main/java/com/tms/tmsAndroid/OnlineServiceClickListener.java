/*
 * Handles the online customer-service option in MainActivity's call dialog. Each tap becomes a
 * join point, which goes with a MainClickAdviceF closure to SingleClickAspect's around advice.
 * handleOnlineServiceClick asks the activity to open its WeChat customer-service chat.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineServiceClickListener implements View.OnClickListener{

	/**
	 * Built once by the static initializer and shared by all instances; its signature names the
	 * onClick(View) execution that the join point reports.
	 */
	private static JoinPoint.StaticPart pointcut = null;

	 static {  initPointcut(); }

	final MainActivity activity;

	OnlineServiceClickListener(MainActivity activity){
		this.activity = activity;
	}

	private static void initPointcut(){
		Factory factory = new Factory("MainActivity.java", OnlineServiceClickListener.class);

        pointcut = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.MainActivity$6", "android.view.View", "view", "", "void"), 186);
	}

	@Override
	public void onClick(View view) {
		try{
		JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
			// the click runs through the single-click aspect
			SingleClickAspect clickAspectAdvice = SingleClickAspect.aspectOf();
			Object[] objects = {this, view, joinPoint};
			MainClickAdviceF main_clickAdviceF = new MainClickAdviceF(objects);
			clickAspectAdvice.aroundClick(main_clickAdviceF.linkClosureAndJoinPoint(69648));
		}catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Only the listener's activity is used; the view and join point are not read.
	 */
	static final void handleOnlineServiceClick(OnlineServiceClickListener onlineServiceClickListener, View view, JoinPoint in){
		MainActivity act = onlineServiceClickListener.activity;
		act.openCustomerServiceChat();
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Throws the caught throwable unchanged, with no wrapper exception added.
		throw (T) thrown;
	}
}
