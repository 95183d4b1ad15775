/*
 * Closure handed to the click aspect: when the aspect proceeds, run unpacks the listener, view and
 * join point from the constructor's state array and calls showClickToast, returning null.
 */
package com.tms.tmsAndroid.ui.test;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickDispatcher extends AroundClosure{

    public ClickDispatcher(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ChatClickListener chatClickListener = (ChatClickListener) this.state[0];
        View v=(View)this.state[1];
        JoinPoint joinPoint = (JoinPoint)this.state[2];
        ChatClickListener.showClickToast(chatClickListener, v, joinPoint);
        return null;
    }
}
