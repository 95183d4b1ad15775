// Stand-in for the player library's BaseVideoView: a FrameLayout (usable in XML) holding a player and its covers.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.c.e;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.f.m;
import com.kk.taurus.playerbase.f.o;

public class BaseVideoView extends FrameLayout {
    private final com.kk.taurus.playerbase.a.f assist;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assist = new com.kk.taurus.playerbase.a.f(context);
        assist.a(this);
    }

    public void setOnPlayerEventListener(e listener) {
        assist.setOnPlayerEventListener(listener == null ? null : listener::b);
    }

    public void setOnReceiverEventListener(m listener) {
        assist.setOnReceiverEventListener(listener);
    }

    public void setReceiverGroup(o group) {
        assist.a(group);
    }

    public void setEventHandler(com.kk.taurus.playerbase.a.e handler) {
        assist.a(handler);
    }

    public void setDataSource(DataSource source) {
        assist.setDataSource(source);
    }

    /** Starts playing the source. */
    public void f() {
        assist.play();
    }

    /** Stops playing and releases the player. */
    public void stopPlayback() {
        assist.b();
    }
}
