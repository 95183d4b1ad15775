// Stand-in for the ExoPlayer decoder plug-in: the app only names this class in a decoder plan.
package com.kk.taurus.exoplayer;

/**
 * An empty class here that is only named in a decoder plan, whereas the library's ExoMediaPlayer
 * decodes with ExoPlayer.
 */
public class ExoMediaPlayer {
}
