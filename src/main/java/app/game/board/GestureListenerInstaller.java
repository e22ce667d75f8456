/*
 * When a timeline ends, installs a GestureHandler for the match menu and registers it with the
 * game's touch manager.
 */
package app.game.board;

import app.game.Game;
import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class GestureListenerInstaller implements TimelineListener {

    public GestureListenerInstaller(MatchMenu levelController) {
        scene = levelController;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        // A stored listener means one is already registered, so later timeline ends add no
        // duplicate.
        if (scene.gestureListener != null) {
            return;
        }
        scene.gestureListener = new GestureHandler(scene);
        Game.getTouchManager().addListener(scene.gestureListener);
    }

    public final MatchMenu scene;
}
