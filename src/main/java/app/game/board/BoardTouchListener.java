package app.game.board;

import app.game.touch.TouchListener;
import app.property.Node;
import game.connect.Game;
import game.connect.Mark;
import game.connect.PlayerType;
import game.connect.Position;

/**
 * Routes board touches to the screen. Press and drag clear the selection, a tap places a mark, and
 * release selects the touched cell.
 */
public class BoardTouchListener implements TouchListener {
   public final GameBoard board;

   @Override
   public void onPress(float x, float y) {
      Node cell = this.board.world.findNodeAt(x, y);
      Position position = GameBoard.findPosition(this.board, cell);
      // Touches on a node outside the grid, or outside the visible window, are ignored.
      if (position != null && this.board.isInsideBoard(position.column, position.row)) {
         ((BoardScreen) this.board.owner).clearSelection();
      }
   }

   @Override
   public void onTap(float x, float y) {
      Node cell = this.board.world.findNodeAt(x, y);
      Position position = GameBoard.findPosition(this.board, cell);
      // This fires once per tap. The isCellEmpty check below ignores a tap on a marked cell.
      if (position != null && this.board.isInsideBoard(position.column, position.row)) {
         GameBoard board = this.board;
         SceneHost owner = board.owner;
         // Convert grid coordinates into coordinates of the visible area
         int column = position.column - board.offsetRow;
         int row = position.row - board.offsetCol;
         BoardScreen screen = (BoardScreen) owner;
         Game session = screen.session;
         // The turn is read before session.placeMark flips it.
         Mark turn = session.turn;
         // A mark is placed only on a human turn and an empty cell. Any other move is dropped.
         if (session.getPlayerType(turn) == PlayerType.HUMAN && screen.session.isCellEmpty(column, row)) {
            screen.placeSound.play(1.0F, false);
            // The session records the move in visible-window coordinates and draws it through
            // its observer.
            screen.session.placeMark(column, row);
         }
      }
   }

   @Override
   public void onRelease(float x, float y) {
      Node cell = this.board.world.findNodeAt(x, y);
      Position position = GameBoard.findPosition(this.board, cell);
      if (position != null && this.board.isInsideBoard(position.column, position.row)) {
         ((BoardScreen) this.board.owner).selectCell(cell);
      }
   }

   @Override
   public void onDrag(float startX, float startY, float endX, float endY, long duration) {
      ((BoardScreen) this.board.owner).clearSelection();
   }

   @Override
   public void onUpdate(float delta) {
   }

   public BoardTouchListener(GameBoard board) {
      this.board = board;
   }
}
