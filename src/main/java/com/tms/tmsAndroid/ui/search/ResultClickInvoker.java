/*
 * An AspectJ around closure that, when proceeded, runs SearchResultActivity's click body with the
 * arguments captured in onClick.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResultClickInvoker extends AroundClosure {
    public ResultClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    final public Object run(Object[] args) {
        // The slot order must match the array onClick builds: activity, view, join point; run's
        // own args are not used.
        Object[] state = this.state;
        SearchResultActivity.onClickAdvice((SearchResultActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
