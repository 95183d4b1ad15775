/*
 * Around-advice closure for HomeFragment clicks: its state array holds fragment, view and join
 * point, and run unpacks them into handleClickAdvice.
 */
package com.tms.tmsAndroid.ui.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
	public OnClickClosure(Object[] data) {
		super(data);
	}

	@Override
	public Object run(Object[] params) {
		Object array[] = this.state;
		HomeFragment.handleClickAdvice((HomeFragment)(array[0]), (View)(array[1]), (JoinPoint)(array[2]));
		return null;
	}
}
