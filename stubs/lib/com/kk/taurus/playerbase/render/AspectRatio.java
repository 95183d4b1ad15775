// Stand-in for the player library's picture aspect ratios (the one the app uses).
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    /**
     * Only this one value exists here; the library's AspectRatio also has others, such as
     * AspectRatio_16_9 and AspectRatio_4_3.
     */
    AspectRatio_MATCH_PARENT
}
