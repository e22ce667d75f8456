/*
 * Timer task that starts a fresh match on the BoardClearedListener's state. It builds a new
 * session, refreshes the turn panel and then swaps touch input. promptCurrentPlayer comes last, so
 * the new session and the restored input are already in place when the player is asked to move.
 */
package app.game.board;

import java.util.TimerTask;

public class NewMatchTask extends TimerTask {

    public NewMatchTask(BoardClearedListener listener1) {
        listener = listener1;
    }

    @Override
    public void run() {
        // Runs after the overlay timeline ends. It moves touch input from the menu back to the
        // board, then prompts the current player.
        listener.state.createSession();
        listener.state.updateTurnPanel();
        listener.state.panel.addStateListener();
        listener.state.controller.removeListener();
        listener.state.boardView.addTouchListener();
        listener.state.session.promptCurrentPlayer();
    }

    public final BoardClearedListener listener;
}
