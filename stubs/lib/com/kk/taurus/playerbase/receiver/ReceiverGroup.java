// Stand-in for the player library's ReceiverGroup: the covers of one player under their keys, with their shared values; lays their views into the player's container.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.AssistPlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, where SuperContainer puts cover views into separate low, medium and high
 * level containers, this stub group adds each cover's view straight into the one container passed
 * to attach, stacked by getCoverLevel.
 */
public class ReceiverGroup implements IReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private ViewGroup container;
    private OnReceiverEventListener receiverEventListener;
    AssistPlay player;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    /** The values shared by the covers. */
    public GroupValue getGroupValue() {
        return groupValue;
    }

    /** Adds (or replaces) the cover under key. */
    public void addReceiver(String key, BaseCover receiver) {
        removeReceiver(key);
        receivers.put(key, receiver);
        receiver.group = this;
        receiver.key = key;
        receiver.onReceiverBind();
        if (container != null) {
            layoutViews();
        }
    }

    /** Removes the cover under key, if any. */
    public void removeReceiver(String key) {
        BaseCover receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        receiver.onReceiverUnBind();
        if (container != null) {
            container.removeView(receiver.getView());
        }
        receiver.group = null;
        receiver.key = null;
    }

    /** The covers, lowest level first. */
    public List<BaseCover> getReceivers() {
        List<BaseCover> list = new ArrayList<>(receivers.values());
        Collections.sort(list, (x, y) -> Integer.compare(x.getCoverLevel(), y.getCoverLevel()));
        return list;
    }

    /** Puts the covers' views into container over player; their events go to listener. */
    public void attach(ViewGroup container, AssistPlay player, OnReceiverEventListener listener) {
        detach();
        this.container = container;
        this.player = player;
        this.receiverEventListener = listener;
        layoutViews();
    }

    public void detach() {
        if (container != null) {
            for (BaseCover receiver : receivers.values()) {
                container.removeView(receiver.getView());
            }
        }
        container = null;
        player = null;
        receiverEventListener = null;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover receiver : new ArrayList<>(receivers.values())) {
            receiver.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover receiver : new ArrayList<>(receivers.values())) {
            receiver.onErrorEvent(eventCode, bundle);
        }
    }

    void dispatchReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover receiver : new ArrayList<>(receivers.values())) {
            if (receiver != sender) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    Bundle dispatchPrivateEvent(String key, int eventCode, Bundle bundle) {
        BaseCover receiver = receivers.get(key);
        return receiver == null ? null : receiver.onPrivateEvent(eventCode, bundle);
    }

    private void layoutViews() {
        for (BaseCover receiver : getReceivers()) {
            View view = receiver.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
