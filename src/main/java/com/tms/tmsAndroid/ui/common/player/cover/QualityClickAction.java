package com.tms.tmsAndroid.ui.common.player.cover;

import android.view.View;

public class QualityClickAction extends b.a.a.a.a_2 {
    public QualityClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        org.aspectj.lang.a_2 joinPoint = null;
        View v = null;
        QualityClickListener listener = null;

        // The order must match the array built in QualityClickListener.onClick: listener at 0,
        // view at 1, join point at 2.
        listener = (QualityClickListener) this.a_5[0];
        v = (View) this.a_5[1];
        joinPoint = (org.aspectj.lang.a_2) this.a_5[2];

        QualityClickListener.onQualityClick(listener, v, joinPoint);

        return null;
    }
}
