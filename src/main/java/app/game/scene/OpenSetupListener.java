/*
 * Timeline listener that HomeTouchHandler attaches for a title-curve tap; when the press animation
 * ends, it calls initStage on the home screen's host.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class OpenSetupListener implements TimelineListener {
    public final HomeTouchHandler handler;

    public OpenSetupListener(HomeTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        this.handler.screen.host.initStage();
    }
}
