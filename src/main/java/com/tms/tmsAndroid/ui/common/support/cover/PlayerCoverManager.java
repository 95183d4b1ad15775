package com.tms.tmsAndroid.ui.common.support.cover;

import android.content.Context;

import com.kk.taurus.playerbase.f.g;
import com.kk.taurus.playerbase.f.o;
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
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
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

    public o createGestureCoverSet(Context context) {
        return createGestureCoverSetWithListener(context, null);
    }

    /**
     * listener may be null, as the overload without one passes. Each call builds new cover
     * instances, so two players never share covers.
     */
    public o createGestureCoverSetWithListener(Context context, g listener) {
        o coverSet = new o(listener);

        coverSet.a("loading_cover", new LoadingCover(context));
        coverSet.a("controller_cover", new ControllerCover(context));
        coverSet.a("gesture_cover", new GestureCover(context));
        coverSet.a("complete_cover", new CompleteCover(context));
        coverSet.a("error_cover", new ErrorCover(context));

        return coverSet;
    }

    public o createMenuCoverSet(Context context) {
        return createMenuCoverSetWithListener(context, null);
    }

    /**
     * This set has menu_cover but no gesture_cover; the gesture set has the reverse.
     */
    public o createMenuCoverSetWithListener(Context context, g listener) {
        o coverSet = new o(listener);

        coverSet.a("loading_cover", new LoadingCover(context));
        coverSet.a("controller_cover", new ControllerCover(context));
        coverSet.a("complete_cover", new CompleteCover(context));
        coverSet.a("error_cover", new ErrorCover(context));
        coverSet.a("menu_cover", new MenuCover(context));

        return coverSet;
    }
}
