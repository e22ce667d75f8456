/*
 * Timer task that removes the overlay and stops its ticks, then, for RESTART, clears the board,
 * or, for BACK_TO_MENU, pauses random players and schedules a start.
 */
package app.game.board;

import java.util.TimerTask;

public class MenuActionTask extends TimerTask {

    public MenuActionTask(BoardScreen j) {
        state = j;
    }

    @Override
    public void run() {
        state.overlay.removeFromWorld();
        state.overlay.unsubscribeTick();
        if (state.phase == Phase.RESTART) {
            state.clearBoard();
        } else if (state.phase == Phase.BACK_TO_MENU) {
            state.session.pauseRandomPlayers();
            state.gameModel.scheduleStart();
        }
    }

    public final BoardScreen state;
}
