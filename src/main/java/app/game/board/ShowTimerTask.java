package app.game.board;

import java.util.TimerTask;

/**
 * Dismisses the menu and sets the screen's pendingReset. Runs on the Timer's thread.
 */
public class ShowTimerTask extends TimerTask {
   public final BoardScreen screen;

   @Override
   public void run() {
      this.screen.controller.dismiss();
      this.screen.pendingReset = true;
   }

   public ShowTimerTask(BoardScreen screen) {
      this.screen = screen;
   }
}
