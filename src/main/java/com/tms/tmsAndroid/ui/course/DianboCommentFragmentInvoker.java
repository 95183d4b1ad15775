package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboCommentFragmentInvoker extends AroundClosure
{
	public DianboCommentFragmentInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] state)
	{
		Object[] state2 = this.state;
		// Slots 0 to 2 must hold the fragment, View and JoinPoint in order, or casting throws.
		DianboCommentFragment.dispatchClick((DianboCommentFragment)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
