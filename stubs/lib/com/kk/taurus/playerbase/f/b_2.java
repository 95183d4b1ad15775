// Stand-in for the player library's BaseCover under the obfuscated names the app calls: a view over the player that gets the player's events and sends its own to the other covers and to the screen's event handler.
package com.kk.taurus.playerbase.f;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.a.a_2;

public abstract class b_2 {
    private final Context context;
    private final View view;
    o group;
    String key;

    public b_2(Context context) {
        this.context = context;
        this.view = a(context);
    }

    /** Creates the cover's view (once, in the constructor). */
    public abstract View a(Context context);

    /** The cover's level: covers with higher levels lie above lower ones. */
    public int h() {
        return 0;
    }

    /** A level above the covers that keep the default level 0. */
    public int d(int priority) {
        return 64 + priority;
    }

    /** Called when the cover joins a receiver group: f() and the views are ready. */
    public void c() {
    }

    /** Called when the cover leaves its receiver group. */
    public void d() {
    }

    /** An error event of the player (OnErrorEventListener codes). */
    public abstract void a(int eventCode, Bundle bundle);

    /** A player event (OnPlayerEventListener codes). */
    public abstract void b(int eventCode, Bundle bundle);

    /** An event another cover sent with e(int, Bundle). */
    public abstract void c(int eventCode, Bundle bundle);

    /** An event sent to this cover alone with notifyPrivateEvent; may answer with a bundle. */
    public Bundle d(int eventCode, Bundle bundle) {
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
    public View a(int id) {
        return view.findViewById(id);
    }

    /** Shows or hides the cover (View.VISIBLE / GONE / INVISIBLE). */
    public void e(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Sends an event to the other covers and to the screen's handler (a.c / f.m); a.c.REQUEST_* codes ask the player
     * to pause, resume, seek ("int_data" ms), stop, retry or replay.
     */
    public void e(int eventCode, Bundle bundle) {
        if (group != null) {
            group.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }

    /** Sends an event to the cover added under key; returns its answer. */
    public Bundle notifyPrivateEvent(String key, int eventCode, Bundle bundle) {
        return group == null ? null : group.dispatchPrivateEvent(key, eventCode, bundle);
    }

    /** The values shared in the group. */
    public g f() {
        return group == null ? null : group.a();
    }

    /** The player the group is attached to (state, position, duration), or null. */
    public a_2 getPlayerStateGetter() {
        return group == null ? null : group.player;
    }
}
