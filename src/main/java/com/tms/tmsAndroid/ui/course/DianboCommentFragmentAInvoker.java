package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboCommentFragmentAInvoker extends AroundClosure
{
	public DianboCommentFragmentAInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// Slot 0 holds the listener instance, not the fragment; slots 1 and 2 hold View and
		// JoinPoint.
		ReplyClickListener.handleReplyClick((ReplyClickListener) state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
