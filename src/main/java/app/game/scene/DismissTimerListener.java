/*
 * When a timeline ends, releases the controller's stage and sets that field to null.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class DismissTimerListener implements TimelineListener {
    public final SetupScreen screen;

    public DismissTimerListener(SetupScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        SceneController sceneController = this.screen.controller;
        // The null check makes a repeat call harmless, because a released stage is cleared and
        // then skipped.
        if (sceneController.stage != null) {
            sceneController.stage.release();
            sceneController.stage = null;
        }
    }
}
