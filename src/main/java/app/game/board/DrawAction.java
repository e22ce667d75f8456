/*
 * Callback for a draw that draws no path and only asks its BoardScreen to show the game-over menu.
 */
package app.game.board;

/**
 * Callback that only resets the board on the screen.
 */
public class DrawAction implements Callback {
   public final BoardScreen screen;

   public DrawAction(BoardScreen screen) {
      this.screen = screen;
   }

   @Override
   public void perform() {
      this.screen.showGameOverMenu();
   }
}
