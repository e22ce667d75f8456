/*
 * When a timeline ends, refreshes the session world's panel, controller and overlay, updates its
 * turn panel, resets its board view, and then resets the setup screen itself.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.game.boot.GameSession;

public class ResetGameListener implements TimelineListener {
    public final SetupScreen screen;

    public ResetGameListener(SetupScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        GameSession sceneController = this.screen.controller.session;
        // world is used without a null check, so the session world must exist when this timeline
        // ends.
        sceneController.world.panel.refresh();
        sceneController.world.controller.refresh();
        sceneController.world.overlay.refresh();
        sceneController.world.updateTurnPanel();
        sceneController.world.boardView.reset();
        this.screen.reset();
    }
}
