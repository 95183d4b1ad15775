/*
 * Around-closure whose run ignores its arguments and passes the stored listener, view and join
 * point, in that order, to ItemClickListener.dispatchItemClick.
 */
package com.tms.tmsAndroid.ui.common.player.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickInvocation extends AroundClosure {
	public ClickInvocation(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		ItemClickListener.dispatchItemClick((ItemClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
