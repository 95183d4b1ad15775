package com.tms.tmsAndroid.ui.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class OnClickClosure extends b.a.a.a.a_2 {
	public OnClickClosure(Object[] data) {
		super(data);
	}

	@Override
	public Object a(Object[] params) {
		// Unpacks the state from HomeFragment.onClick: fragment, view, join point.
		Object array[] = this.a_5;
		HomeFragment.handleClickAdvice((HomeFragment)(array[0]), (View)(array[1]), (JoinPoint)(array[2]));
		return null;
	}
}
