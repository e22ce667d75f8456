/*
 * A timer task that, when run, detaches the state listener from the host screen's panel and the
 * touch listener from its board view, skipping either one that is null.
 */
package app.game.board;

import java.util.TimerTask;

public class CleanupTask extends TimerTask {

    public CleanupTask(MatchMenu levelController) {
        scene = levelController;
    }

    @Override
    public void run() {
        BoardScreen host = (BoardScreen) scene.game;
        if (host.panel != null) {
            host.panel.removeStateListener();
        }
        if (host.boardView != null) {
            host.boardView.removeTouchListener();
        }
    }

    public final MatchMenu scene;
}
