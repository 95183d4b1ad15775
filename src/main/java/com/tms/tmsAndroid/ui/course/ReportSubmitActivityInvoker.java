package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven click body with the captured arguments.
public class ReportSubmitActivityInvoker extends b.a.a.a.a_2
{
	public ReportSubmitActivityInvoker(Object[] state)
	{
		super(state);
	}
	@Override
	public Object a(Object[] state)
	{

		// Reads the array held in a_5; the state argument passed to a is never used here.
		Object[] state2 = this.a_5;
		// Slot 0 must be the activity, then the View and JoinPoint, or the casts throw.
		ReportSubmitActivity.handleOnClick((ReportSubmitActivity)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);

		return null;

	}
}
