// Stand-in for the player library's RelationAssist under the obfuscated names the app calls: a player with its cover container, which the screen puts into any ViewGroup.
package com.kk.taurus.playerbase.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.f.m;
import com.kk.taurus.playerbase.f.o;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.SuperContainer;

public class f implements a_2 {
    private final AVPlayer player = new AVPlayer();
    private final SuperContainer container;
    private o receiverGroup;
    private c eventHandler;
    private OnPlayerEventListener playerEventListener;
    private m receiverEventListener;
    private DataSource dataSource;
    private AspectRatio aspectRatio;

    public f(Context context) {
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
    public View f() {
        return container;
    }

    public void a(c handler) {
        eventHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void setOnReceiverEventListener(m listener) {
        receiverEventListener = listener;
    }

    /** Sets the covers. */
    public void a(o group) {
        if (receiverGroup != null) {
            receiverGroup.detach();
        }
        receiverGroup = group;
        container.setReceiverGroup(group);
        group.attach(container, this, (eventCode, bundle) -> {
            if (eventHandler != null) {
                eventHandler.a(this, eventCode, bundle);
            }
            if (receiverEventListener != null) {
                receiverEventListener.c(eventCode, bundle);
            }
        });
    }

    public void a(AspectRatio ratio) {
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
    public void a(ViewGroup parent) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The player's state (AVPlayer.STATE_*). */
    public int e() {
        return player.getState();
    }

    /** Whether a source is open (prepared, playing, paused or played to the end). */
    public boolean a() {
        return player.isInPlaybackState();
    }

    /** Current position in ms. */
    public int c() {
        return player.getCurrentPosition();
    }

    /** Duration in ms. */
    public int d() {
        return player.getDuration();
    }

    public void a(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void a(int msc) {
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
    public void b() {
        player.destroy();
        if (receiverGroup != null) {
            receiverGroup.detach();
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    @Override
    public int getState() {
        return e();
    }

    @Override
    public int getCurrentPosition() {
        return c();
    }

    @Override
    public int getDuration() {
        return d();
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
