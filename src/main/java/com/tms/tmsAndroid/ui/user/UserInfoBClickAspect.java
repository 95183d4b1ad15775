/*
 * Around-closure for a gallery-pick click: run reads the listener, view and join point from state
 * slots 0 to 2, passes them to GalleryPickClickListener.dispatchClick and returns null.
 */
package com.tms.tmsAndroid.ui.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoBClickAspect extends AroundClosure {

    public UserInfoBClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {

        GalleryPickClickListener.dispatchClick((GalleryPickClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);

        return null;
    }
}
