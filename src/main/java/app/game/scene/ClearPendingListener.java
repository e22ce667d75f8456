/*
 * When a timeline ends, releases the session's world and sets that field to null.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ClearPendingListener implements TimelineListener {
    public final OptionsScreen controller;

    public ClearPendingListener(OptionsScreen controller) {
        this.controller = controller;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        SceneController sceneController = this.controller.session;
        // The null check makes a repeat call harmless, because a released world is cleared and
        // then skipped.
        if (sceneController.world != null) {
            sceneController.world.release();
            sceneController.world = null;
        }
    }
}
