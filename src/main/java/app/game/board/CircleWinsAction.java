package app.game.board;

import java.util.List;

/**
 * Callback that flashes a move's path and then resets the board.
 */
public class CircleWinsAction implements Callback {
   public final BoardScreen screen;
   public final List path;

   @Override
   public void perform() {
      GameBoard board = this.screen.boardView;
      List path = this.path;
      // Set this before drawing, so the ShowPathListener on the last cell keeps replaying the
      // flash.
      board.pathDrawn = true;
      board.drawPath(path);
      this.screen.resetBoard();
   }

   public CircleWinsAction(BoardScreen screen, List path) {
      this.screen = screen;
      this.path = path;
   }
}
