/*
 * Timer task that runs 100 ms after the pause menu's hide timeline ends. While the board still has
 * a reset pending, it gives touch input back to the panel and the board view, drops the menu
 * controller's listener and resumes any AssistBase players. In every case it then removes the menu
 * scene's listener.
 */
package app.game.board;

import game.solver.AssistBase;
import game.connect.Game;
import java.util.TimerTask;

public class MenuClosedTask extends TimerTask {

    public MenuClosedTask(MenuHiddenListener listener1) {
        listener = listener1;
    }

    @Override
    public void run() {
        // The cast assumes the menu scene's game is a BoardScreen.
        BoardScreen host = (BoardScreen) listener.scene.game;
        // pendingReset makes the hand-back to the board run once. The final removeListener runs
        // either way and does nothing when already cleared.
        if (host.pendingReset) {
            host.pendingReset = false;
            host.panel.addStateListener();
            host.boardView.addTouchListener();
            host.controller.removeListener();
            Game session = host.session;
            // Only AssistBase players are resumed. Other player types are left untouched.
            if (session.crossPlayer instanceof AssistBase) {
                ((AssistBase) session.crossPlayer).resume();
            }
            if (session.circlePlayer instanceof AssistBase) {
                ((AssistBase) session.circlePlayer).resume();
            }
        }
        listener.scene.removeListener();
    }

    /**
     * This is set once by the constructor, and its scene supplies both the host board and the
     * listener removed at the end of run.
     */
    public final MenuHiddenListener listener;
}
