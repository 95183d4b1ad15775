// Stand-in for the player library's OnAssistPlayEventHandler: turns the covers' requests (InterEvent codes) into player calls; screens override it to handle their own cover events.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

/**
 * Only requestReplay can be overridden in this stub; the library gives each request code its own
 * overridable method.
 */
public class OnAssistPlayEventHandler {

    /** An event a cover sent. */
    public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                assist.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                assist.resume();
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                assist.seekTo(bundle.getInt("int_data"));
                break;
            case InterEvent.CODE_REQUEST_STOP:
                assist.stop();
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                assist.rePlay(assist.getCurrentPosition());
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                requestReplay(assist, bundle);
                break;
        }
    }

    /** A cover asked to play the source again from the start. */
    public void requestReplay(AssistPlay assist, Bundle bundle) {
        assist.rePlay(0);
    }
}
