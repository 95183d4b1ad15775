package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class CourseListActivityInvoker extends AroundClosure
{
	public CourseListActivityInvoker(Object[] state)
	{
		super(state);
	}
	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// Slot order is fixed: activity, View, JoinPoint; a mismatch throws ClassCastException
		// before the click runs.
		CourseListActivity.onClickAdvice((CourseListActivity)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
