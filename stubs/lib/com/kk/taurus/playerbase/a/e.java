// Stand-in for the player library's video-view event handler under the obfuscated name the app calls.
package com.kk.taurus.playerbase.a;

public class e extends c {
}
