/*
 * Timer task that moves the screen into its restart phase. It resets and re-adds the overlay,
 * moves touch input from the board to the controller, then clears finished.
 */
package app.game.board;

import java.util.TimerTask;

public class RestartTask extends TimerTask {
   public final BoardScreen screen;

   @Override
   public void run() {
      this.screen.overlay.reset();
      this.screen.overlay.addToWorld();
      this.screen.boardView.removeTouchListener();
      this.screen.controller.addTouchListener();
      BoardScreen screen = this.screen;
      screen.phase = Phase.RESTART;
      screen.finished = false;
   }

   public RestartTask(BoardScreen screen) {
      this.screen = screen;
   }
}
