package com.tms.tmsAndroid.ui.common.player.adapter;

import android.view.View;

public class ClickInvocation extends b.a.a.a.a_2 {
	public ClickInvocation(Object[] args) {
		super(args);
	}
	@Override
	public Object a(Object[] args) {
		// The casts fail unless args is {ItemClickListener, View, join point}.
		ItemClickListener.dispatchItemClick((ItemClickListener) this.a_5[0], (View) this.a_5[1], (org.aspectj.lang.a_2) this.a_5[2]);
		return null;
	}
}
