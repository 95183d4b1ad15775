/*
 * Handles taps on the menu icon of the home action bar. onClick wraps each tap as a join point and
 * hands it, with a MainClickAdviceD closure, to SingleClickAspect's around advice. handleTagClick
 * opens BiaoqianActivity through the activity's openActivity.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.search.BiaoqianActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagClickListener implements View.OnClickListener {

	/**
	 * Set up once by the static initializer and shared across instances; it describes the
	 * onClick(View) execution used for every join point.
	 */
	private static JoinPoint.StaticPart pointcut = null;

	 static {  initPointcut(); }

	final MainActivity activity;

	TagClickListener(MainActivity activity){
		this.activity = activity;
	}

	private static void initPointcut(){
		Factory factory = new Factory("MainActivity.java", TagClickListener.class);

        pointcut = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.MainActivity$4", "android.view.View", "view", "", "void"), 131);
	}

	@Override
	public void onClick(View view) {
		try{
		JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
			// the click runs through the single-click aspect
			SingleClickAspect clickAspectAdvice = SingleClickAspect.aspectOf();
			Object[] objects = {this, view, joinPoint};
			MainClickAdviceD main_clickAdviceD = new MainClickAdviceD(objects);
			clickAspectAdvice.aroundClick(main_clickAdviceD.linkClosureAndJoinPoint(69648));
		}catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Only the listener's activity is used; the view and join point go unread.
	 */
	static final void handleTagClick(TagClickListener tagClickListerner, View view, JoinPoint in){
		MainActivity act = tagClickListerner.activity;
		act.openActivity(BiaoqianActivity.class);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased generic cast rethrows the original throwable as is; the return type only lets
		// the caller end with a throw statement.
		throw (T) thrown;
	}
}
