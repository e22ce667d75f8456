/*
 * Timer task that takes the board from a question overlay back to the menu. It clears the busy
 * flag, detaches the overlay and its tick subscription, and adds the menu controller back to the
 * world.
 */
package app.game.board;

import java.util.TimerTask;

public class ReopenMenuTask extends TimerTask {

    public ReopenMenuTask(BoardScreen j) {
        state = j;
    }

    @Override
    public void run() {
        // The question was answered no: the background opens the menu again.
        state.busy = false;
        // The overlay is removed before the menu pieces animate back in.
        state.overlay.removeFromWorld();
        state.overlay.unsubscribeTick();
        state.controller.addToWorld();
    }

    public final BoardScreen state;
}
