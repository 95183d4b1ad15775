// Stand-in for the player library's ReceiverGroup under the obfuscated names the app calls: the covers of one player under their keys, with their shared values; lays their views into the player's container.
package com.kk.taurus.playerbase.f;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.a.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class o {
    private final Map<String, b_2> receivers = new LinkedHashMap<>();
    private final g groupValue;
    private ViewGroup container;
    private m receiverEventListener;
    a_2 player;

    public o() {
        this(null);
    }

    public o(g groupValue) {
        this.groupValue = groupValue != null ? groupValue : new g();
    }

    /** The values shared by the covers. */
    public g a() {
        return groupValue;
    }

    /** Adds (or replaces) the cover under key. */
    public void a(String key, b_2 receiver) {
        b(key);
        receivers.put(key, receiver);
        receiver.group = this;
        receiver.key = key;
        receiver.c();
        if (container != null) {
            layoutViews();
        }
    }

    /** Removes the cover under key, if any. */
    public void b(String key) {
        b_2 receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        receiver.d();
        if (container != null) {
            container.removeView(receiver.getView());
        }
        receiver.group = null;
        receiver.key = null;
    }

    /** The covers, lowest level first. */
    public List<b_2> getReceivers() {
        List<b_2> list = new ArrayList<>(receivers.values());
        Collections.sort(list, (x, y) -> Integer.compare(x.h(), y.h()));
        return list;
    }

    /** Puts the covers' views into container over player; their events go to listener. */
    public void attach(ViewGroup container, a_2 player, m listener) {
        detach();
        this.container = container;
        this.player = player;
        this.receiverEventListener = listener;
        layoutViews();
    }

    public void detach() {
        if (container != null) {
            for (b_2 receiver : receivers.values()) {
                container.removeView(receiver.getView());
            }
        }
        container = null;
        player = null;
        receiverEventListener = null;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (b_2 receiver : new ArrayList<>(receivers.values())) {
            receiver.b(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (b_2 receiver : new ArrayList<>(receivers.values())) {
            receiver.a(eventCode, bundle);
        }
    }

    void dispatchReceiverEvent(b_2 sender, int eventCode, Bundle bundle) {
        for (b_2 receiver : new ArrayList<>(receivers.values())) {
            if (receiver != sender) {
                receiver.c(eventCode, bundle);
            }
        }
        if (receiverEventListener != null) {
            receiverEventListener.c(eventCode, bundle);
        }
    }

    Bundle dispatchPrivateEvent(String key, int eventCode, Bundle bundle) {
        b_2 receiver = receivers.get(key);
        return receiver == null ? null : receiver.d(eventCode, bundle);
    }

    private void layoutViews() {
        for (b_2 receiver : getReceivers()) {
            View view = receiver.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
