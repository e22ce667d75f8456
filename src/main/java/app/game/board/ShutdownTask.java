/*
 * Timer task that removes the board view's touch listener and then the panel's state listener.
 */
package app.game.board;

import java.util.TimerTask;

public class ShutdownTask extends TimerTask {
   public final BoardScreen screen;

   @Override
   public void run() {
      this.screen.boardView.removeTouchListener();
      this.screen.panel.removeStateListener();
   }

   public ShutdownTask(BoardScreen screen) {
      this.screen = screen;
   }
}
