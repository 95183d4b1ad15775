// Stand-in for the player library's receiver-group interface; holds the group-value listener type.
package com.kk.taurus.playerbase.receiver;

/**
 * Declares only the group-value listener type; the library's IReceiverGroup also declares the
 * group's own methods, such as adding and removing receivers.
 */
public interface IReceiverGroup {

    /** Listens to updates of some group values. */
    interface OnGroupValueUpdateListener {
        /** The keys this listener wants. */
        String[] filterKeys();

        /** A wanted key got a value. */
        void onValueUpdate(String key, Object value);
    }
}
