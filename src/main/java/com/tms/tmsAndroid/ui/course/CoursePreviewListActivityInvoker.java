package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class CoursePreviewListActivityInvoker extends AroundClosure
{
	public CoursePreviewListActivityInvoker(Object[] state)
	{
		super(state);
	}
	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;

		// Expects the activity, clicked View and JoinPoint in slots 0 to 2; other types fail the
		// cast.
		CoursePreviewListActivity.onClickAdvice((CoursePreviewListActivity)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);

		return null;
	}
}
