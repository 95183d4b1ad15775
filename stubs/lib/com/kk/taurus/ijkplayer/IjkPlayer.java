// Stand-in for the ijkplayer decoder plug-in: the app only names this class in a decoder plan.
package com.kk.taurus.ijkplayer;

public class IjkPlayer {
}
