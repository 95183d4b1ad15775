package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboCommentFragmentBInvoker extends AroundClosure
{
	public DianboCommentFragmentBInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// Slot 0 must be the report listener itself, followed by the clicked View and the
		// JoinPoint.
		ReportClickListener.handleReportClick((ReportClickListener)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
