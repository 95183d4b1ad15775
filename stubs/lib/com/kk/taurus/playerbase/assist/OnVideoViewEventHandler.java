// Stand-in for the player library's video-view event handler.
package com.kk.taurus.playerbase.assist;

public class OnVideoViewEventHandler extends OnAssistPlayEventHandler {
}
