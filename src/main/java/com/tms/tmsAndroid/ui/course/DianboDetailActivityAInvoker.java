package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboDetailActivityAInvoker extends AroundClosure
{
	public DianboDetailActivityAInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// Slot 0 holds the resume-confirm listener rather than the activity; slots 1 and 2 hold
		// View and JoinPoint.
		ResumeConfirmListener.handleClick((ResumeConfirmListener) state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
