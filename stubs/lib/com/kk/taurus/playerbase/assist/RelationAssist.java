// Stand-in for the player library's RelationAssist: a player with its cover container, which the screen puts into any ViewGroup.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.SuperContainer;

/**
 * Has no render view, so nothing is drawn behind the covers, and setAspectRatio only stores its
 * value. The library's RelationAssist renders the decoded video in its container at that ratio.
 */
public class RelationAssist implements AssistPlay {
    private final AVPlayer player = new AVPlayer();
    private final SuperContainer container;
    private ReceiverGroup receiverGroup;
    private OnAssistPlayEventHandler eventHandler;
    private OnPlayerEventListener playerEventListener;
    private OnReceiverEventListener receiverEventListener;
    private DataSource dataSource;
    private AspectRatio aspectRatio;

    public RelationAssist(Context context) {
        container = new SuperContainer(context);
        player.setOnPlayerEventListener((eventCode, bundle) -> {
            if (receiverGroup != null) {
                receiverGroup.dispatchPlayerEvent(eventCode, bundle);
            }
            if (playerEventListener != null) {
                playerEventListener.onPlayerEvent(eventCode, bundle);
            }
        });
        player.setOnErrorEventListener((eventCode, bundle) -> {
            if (receiverGroup != null) {
                receiverGroup.dispatchErrorEvent(eventCode, bundle);
            }
        });
    }

    /** The container holding the covers. */
    public View getSuperContainer() {
        return container;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        eventHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListener = listener;
    }

    /** Sets the covers. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.detach();
        }
        receiverGroup = group;
        container.setReceiverGroup(group);
        group.attach(container, this, (eventCode, bundle) -> {
            if (eventHandler != null) {
                eventHandler.onAssistHandle(this, eventCode, bundle);
            }
            if (receiverEventListener != null) {
                receiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        });
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
        player.setDataSource(source);
    }

    public void play() {
        player.start();
    }

    /** Puts the player into parent (taking it out of its former one). */
    public void attachContainer(ViewGroup parent) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether a source is open (prepared, playing, paused or played to the end). */
    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void rePlay(int msc) {
        if (dataSource == null) {
            return;
        }
        player.setDataSource(dataSource);
        player.start();
        if (msc > 0) {
            player.seekTo(msc);
        }
    }

    /** Releases the player and takes its container out of the screen. */
    public void destroy() {
        player.destroy();
        if (receiverGroup != null) {
            receiverGroup.detach();
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** The player's state (AVPlayer.STATE_*). */
    @Override
    public int getState() {
        return player.getState();
    }

    /** Current position in ms. */
    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Duration in ms. */
    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seekTo(int msc) {
        player.seekTo(msc);
    }
}
