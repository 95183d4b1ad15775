/*
 * Adds only a static dispatchClick, which passes each click unchanged to the inherited
 * handleClick.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * 登录页：每个 "unlogin" 回答打开它，账号密码登录沿用 pwLoginActivity
 */
public class LoginActivity extends pwLoginActivity {

    static void dispatchClick(LoginActivity activity, View view, JoinPoint joinPoint) {
        handleClick(activity, view, joinPoint);
    }
}
