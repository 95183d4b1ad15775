package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboCommentFragmentBInvoker extends b.a.a.a.a_2
{
	public DianboCommentFragmentBInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object a(Object[] state)
	{
		Object[] state2 = this.a_5;
		// Slot 0 must be the report listener itself, followed by the clicked View and the
		// JoinPoint.
		ReportClickListener.handleReportClick((ReportClickListener)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
