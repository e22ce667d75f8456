/*
 * Timeline listener on the pause menu's hide animation. When the timeline ends, it completes the
 * MatchMenu's removal and schedules a MenuClosedTask on a new Timer. That task reaches the menu
 * through this listener's scene field.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.Timer;

public class MenuHiddenListener implements TimelineListener {

    public MenuHiddenListener(MatchMenu levelController) {
        scene = levelController;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        // Detaches the actor without re-running the animated removal. Board input is restored 100
        // ms later.
        MatchMenu.completeRemoval(scene);
        (new Timer()).schedule(new MenuClosedTask(this), 100L);
    }

    public final MatchMenu scene;
}
