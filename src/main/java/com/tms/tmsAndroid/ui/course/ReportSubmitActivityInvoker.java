package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class ReportSubmitActivityInvoker extends AroundClosure
{
	public ReportSubmitActivityInvoker(Object[] state)
	{
		super(state);
	}
	@Override
	public Object run(Object[] state)
	{

		// Reads the array held in state; the argument passed to run is never used here.
		Object[] state2 = this.state;
		// Slot 0 must be the activity, then the View and JoinPoint, or the casts throw.
		ReportSubmitActivity.handleOnClick((ReportSubmitActivity)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);

		return null;

	}
}
