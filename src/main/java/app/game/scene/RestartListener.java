/*
 * When the menu's intro timeline ends, starts the footer pulse through startPulse.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class RestartListener implements TimelineListener {
    public final MenuScreen screen;

    public RestartListener(MenuScreen screen) {
        this.screen = screen;
    }

    public void onTimelineEnd(Timeline caller) {
        this.screen.startPulse();
    }
}
