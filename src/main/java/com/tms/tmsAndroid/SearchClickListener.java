/*
 * Handles taps on the search area of the home action bar. onClick turns each tap into a join point
 * and passes it, inside a MainClickAdviceB closure, to SingleClickAspect's around advice.
 * handleSearchClick opens SearchActivity through the activity's openActivity.
 */
package com.tms.tmsAndroid;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.search.SearchActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchClickListener implements View.OnClickListener{

	/**
	 * Created once per class load and shared by every instance; it describes the onClick(View)
	 * execution that each join point refers to.
	 */
	private static JoinPoint.StaticPart pointcut = null;

	 static {  initPointcut(); }

	final MainActivity activity;

	SearchClickListener(MainActivity activity){
		this.activity = activity;
	}

	private static void initPointcut(){
		Factory factory = new Factory("MainActivity.java", SearchClickListener.class);

        pointcut = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.MainActivity$2", "android.view.View", "view", "", "void"), 109);
	}

	@Override
	public void onClick(View view) {
		try{
		// The listener is both this and target, and the view is the only argument.
		JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
			// the click runs through the single-click aspect
			SingleClickAspect clickAspectAdvice = SingleClickAspect.aspectOf();
			Object[] objects = {this, view, joinPoint};
			MainClickAdviceB main_clickAdviceB = new MainClickAdviceB(objects);
			clickAspectAdvice.aroundClick(main_clickAdviceB.linkClosureAndJoinPoint(69648));
		}catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Reads only the listener's activity; the view and join point are ignored.
	 */
	static final void handleSearchClick(SearchClickListener searchClickListerner, View view, JoinPoint in){
		MainActivity act = searchClickListerner.activity;
		act.openActivity(SearchActivity.class);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so any caught throwable, checked ones included, propagates
		// as it was thrown.
		throw (T) thrown;
	}
}
