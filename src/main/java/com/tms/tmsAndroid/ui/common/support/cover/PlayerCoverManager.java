/*
 * Builds playerbase ReceiverGroups of player covers. The gesture set holds loading, controller,
 * gesture, complete and error covers; the menu set holds the same covers but swaps the gesture
 * cover for a menu cover. Every call makes new cover instances from the given context, so groups
 * never share covers. The no-listener variants pass null as the group's GroupValue. The singleton
 * holds no other state.
 */
package com.tms.tmsAndroid.ui.common.support.cover;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.tms.tmsAndroid.ui.common.player.cover.CompleteCover;
import com.tms.tmsAndroid.ui.common.player.cover.ControllerCover;
import com.tms.tmsAndroid.ui.common.player.cover.ErrorCover;
import com.tms.tmsAndroid.ui.common.player.cover.GestureCover;
import com.tms.tmsAndroid.ui.common.player.cover.LoadingCover;
import com.tms.tmsAndroid.ui.common.player.cover.MenuCover;

public class PlayerCoverManager {

    private static PlayerCoverManager instance;

    private PlayerCoverManager() {}

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null, so later
     * calls return without synchronizing.
     */
    public static PlayerCoverManager getInstance() {
        if (instance == null) {
            synchronized (PlayerCoverManager.class) {
                if (instance == null) {
                    instance = new PlayerCoverManager();
                }
            }
        }
        return instance;
    }

    public ReceiverGroup createGestureCoverSet(Context context) {
        return createGestureCoverSetWithListener(context, null);
    }

    public ReceiverGroup createGestureCoverSetWithListener(Context context, GroupValue listener) {
        ReceiverGroup coverSet = new ReceiverGroup(listener);

        // Shared covers use the same keys in both sets, so a lookup by, say, controller_cover
        // finds a ControllerCover in either set.
        coverSet.addReceiver("loading_cover", new LoadingCover(context));
        coverSet.addReceiver("controller_cover", new ControllerCover(context));
        coverSet.addReceiver("gesture_cover", new GestureCover(context));
        coverSet.addReceiver("complete_cover", new CompleteCover(context));
        coverSet.addReceiver("error_cover", new ErrorCover(context));

        return coverSet;
    }

    public ReceiverGroup createMenuCoverSet(Context context) {
        return createMenuCoverSetWithListener(context, null);
    }

    public ReceiverGroup createMenuCoverSetWithListener(Context context, GroupValue listener) {
        ReceiverGroup coverSet = new ReceiverGroup(listener);

        coverSet.addReceiver("loading_cover", new LoadingCover(context));
        coverSet.addReceiver("controller_cover", new ControllerCover(context));
        coverSet.addReceiver("complete_cover", new CompleteCover(context));
        coverSet.addReceiver("error_cover", new ErrorCover(context));
        coverSet.addReceiver("menu_cover", new MenuCover(context));

        return coverSet;
    }
}
