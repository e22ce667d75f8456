package app.game.board;

/**
 * Callback that only resets the board on the screen.
 */
public class ResumeAction implements Callback {
   public final BoardScreen screen;

   public ResumeAction(BoardScreen screen) {
      this.screen = screen;
   }

   @Override
   public void perform() {
      this.screen.resetBoard();
   }
}
