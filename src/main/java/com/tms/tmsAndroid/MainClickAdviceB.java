package com.tms.tmsAndroid;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class MainClickAdviceB extends b.a.a.a.a_2 {
    public MainClickAdviceB(Object[] pointcutArgs) {
        super(pointcutArgs);
    }
    @Override
    public Object a(Object[] args) {
        Object[] pointcutArgs = this.a_5;
        SearchClickListener.handleSearchClick((SearchClickListener) pointcutArgs[0],(View) pointcutArgs[1],(JoinPoint) pointcutArgs[2]);
        return null;
    }
}
