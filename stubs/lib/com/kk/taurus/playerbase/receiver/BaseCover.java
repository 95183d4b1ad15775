// Stand-in for the player library's BaseCover: a view over the player that gets the player's events and sends its own to the other covers and to the screen's event handler.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.AssistPlay;

public abstract class BaseCover {
    private final Context context;
    private final View view;
    ReceiverGroup group;
    String key;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
    }

    /** Creates the cover's view (once, in the constructor). */
    public abstract View onCreateCoverView(Context context);

    /** The cover's level: covers with higher levels lie above lower ones. */
    public int getCoverLevel() {
        return 0;
    }

    /** A level above the covers that keep the default level 0. */
    public int levelHigh(int priority) {
        return 64 + priority;
    }

    /** Called when the cover joins a receiver group: getGroupValue() and the views are ready. */
    public void onReceiverBind() {
    }

    /** Called when the cover leaves its receiver group. */
    public void onReceiverUnBind() {
    }

    /** An error event of the player (OnErrorEventListener codes). */
    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    /** A player event (OnPlayerEventListener codes). */
    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    /** An event another cover sent with notifyReceiverEvent. */
    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /** An event sent to this cover alone with notifyReceiverPrivateEvent; may answer with a bundle. */
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /** The key this cover was added under, or null outside a group. */
    public String getKey() {
        return key;
    }

    /** Finds a view of the cover by id. */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** Shows or hides the cover (View.VISIBLE / GONE / INVISIBLE). */
    public void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Sends an event to the other covers and to the screen's handler (OnAssistPlayEventHandler / OnReceiverEventListener);
     * InterEvent.CODE_REQUEST_* codes ask the player to pause, resume, seek ("int_data" ms), stop, retry or replay.
     */
    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null) {
            group.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }

    /** Sends an event to the cover added under key; returns its answer. */
    public Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        return group == null ? null : group.dispatchPrivateEvent(key, eventCode, bundle);
    }

    /** The values shared in the group. */
    public GroupValue getGroupValue() {
        return group == null ? null : group.getGroupValue();
    }

    /** The player the group is attached to (state, position, duration), or null. */
    public AssistPlay getPlayerStateGetter() {
        return group == null ? null : group.player;
    }
}
