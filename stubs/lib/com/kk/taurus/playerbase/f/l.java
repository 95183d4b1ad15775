// Stand-in for the player library's receiver-group interface under the obfuscated name the app calls; holds the group-value listener type.
package com.kk.taurus.playerbase.f;

public interface l {

    /** Listens to updates of some group values. */
    interface a_2 {
        /** The keys this listener wants. */
        String[] a();

        /** A wanted key got a value. */
        void a(String key, Object value);
    }
}
