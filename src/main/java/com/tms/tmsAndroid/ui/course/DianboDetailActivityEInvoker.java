package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboDetailActivityEInvoker extends AroundClosure
{
	public DianboDetailActivityEInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// The casts require the link listener in slot 0, then the View and JoinPoint, else they
		// throw.
		ShareLinkToWxListener.handleClick((ShareLinkToWxListener)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
