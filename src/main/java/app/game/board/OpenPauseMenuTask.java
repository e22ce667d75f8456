/*
 * Timer task that opens the pause menu over the board. It detaches the panel's state listener,
 * readies the controller's left piece and adds the controller to the world. It then pauses the
 * session's random players.
 */
package app.game.board;

import java.util.TimerTask;

/**
 * Re-enables and shows the left piece before addToWorld reads leftEnabled. The null check covers a
 * piece not yet created.
 */
public class OpenPauseMenuTask extends TimerTask {

    public OpenPauseMenuTask(BoardScreen j) {
        state = j;
    }

    @Override
    public void run() {
        state.panel.removeStateListener();
        state.controller.leftEnabled = true;
        if (state.controller.leftPiece != null) {
            state.controller.leftPiece.visible = true;
        }
        state.controller.addToWorld();
        state.session.pauseRandomPlayers();
    }

    public final BoardScreen state;
}
