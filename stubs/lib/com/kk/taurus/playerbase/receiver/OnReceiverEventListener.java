// Stand-in for the player library's receiver-event listener.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    /** A receiver (cover) sent an event. */
    void onReceiverEvent(int eventCode, Bundle bundle);
}
