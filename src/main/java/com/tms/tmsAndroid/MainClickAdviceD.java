package com.tms.tmsAndroid;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class MainClickAdviceD extends b.a.a.a.a_2 {
    public MainClickAdviceD(Object[] pointcutArgs) {
        super(pointcutArgs);
    }
    @Override
    public Object a(Object[] args) {
        Object[] pointcutArgs = this.a_5;
        TagClickListener.handleTagClick((TagClickListener) pointcutArgs[0],(View) pointcutArgs[1],(JoinPoint) pointcutArgs[2]);
        return null;
    }
}
