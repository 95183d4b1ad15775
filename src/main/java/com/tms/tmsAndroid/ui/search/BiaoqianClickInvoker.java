/*
 * An AspectJ around closure that, when proceeded, runs the tag click handler with the arguments it
 * was built with.
 */
package com.tms.tmsAndroid.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BiaoqianClickInvoker extends AroundClosure {
    public BiaoqianClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    final public Object run(Object[] args) {
        // Ignores run's own args and reads the constructor array in the order listener, view, join
        // point.
        Object[] state = this.state;
        TagClickListener.handleClick((TagClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
