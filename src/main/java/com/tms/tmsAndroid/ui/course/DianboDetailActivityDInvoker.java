package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboDetailActivityDInvoker extends b.a.a.a.a_2
{
	public DianboDetailActivityDInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object a(Object[] state)
	{
		Object[] state2 = this.a_5;
		// Slot 0 holds the moments listener, not the activity, followed by the View and the
		// JoinPoint.
		ShareToMomentsListener.handleClick((ShareToMomentsListener)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
