package com.tms.tmsAndroid.ui.test;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Unpacks the state array built in ChatClickListener.onClick and shows the click toast.
 */
public class ClickDispatcher extends b.a.a.a.a_2{

    public ClickDispatcher(Object[] state){
        super(state);
    }

    @Override
    public Object a(Object[] args) {
        // Casts fail if the array order in onClick changes.
        ChatClickListener chatClickListener = (ChatClickListener) this.a_5[0];
        View v=(View)this.a_5[1];
        JoinPoint joinPoint = (JoinPoint)this.a_5[2];
        ChatClickListener.showClickToast(chatClickListener, v, joinPoint);
        return null;
    }
}
