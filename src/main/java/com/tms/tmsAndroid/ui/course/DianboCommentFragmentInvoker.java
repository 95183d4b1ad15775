package com.tms.tmsAndroid.ui.course;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven click body with the captured arguments.
public class DianboCommentFragmentInvoker extends b.a.a.a.a_2
{
	public DianboCommentFragmentInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object a(Object[] state)
	{
		Object[] state2 = this.a_5;
		// Slots 0 to 2 must hold the fragment, View and JoinPoint in order, or casting throws.
		DianboCommentFragment.dispatchClick((DianboCommentFragment)state2[0],
								(View)state2[1],
								(JoinPoint)state2[2]);
		return null;
	}
}
