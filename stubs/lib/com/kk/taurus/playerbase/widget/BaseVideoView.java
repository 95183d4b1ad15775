// Stand-in for the player library's BaseVideoView: a FrameLayout (usable in XML) holding a player and its covers.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    private final RelationAssist assist;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assist = new RelationAssist(context);
        assist.attachContainer(this);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        assist.setOnPlayerEventListener(listener);
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        assist.setOnReceiverEventListener(listener);
    }

    public void setReceiverGroup(ReceiverGroup group) {
        assist.setReceiverGroup(group);
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        assist.setEventAssistHandler(handler);
    }

    public void setDataSource(DataSource source) {
        assist.setDataSource(source);
    }

    /** Starts playing the source. */
    public void start() {
        assist.play();
    }

    /** Stops playing and releases the player. */
    public void stopPlayback() {
        assist.destroy();
    }
}
