/*
 * Callback holding a BoardScreen and a path list; perform marks the screen's board as having a
 * drawn path, draws that path on it, then asks the screen for its game-over menu.
 */
package app.game.board;

import java.util.List;

/**
 * Callback for a circle win: flashes the winning line, then shows the game-over menu.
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
      this.screen.showGameOverMenu();
   }

   public CircleWinsAction(BoardScreen screen, List path) {
      this.screen = screen;
      this.path = path;
   }
}
