/*
 * Mutable setup choices defaulting to two human players, cross first, a SMALL board and
 * TREE_IN_A_ROW; getWidth turns the board size into a cell count, and getHeight and getCount
 * return that same count.
 */
package game.connect;

/**
 * The choices of the setup screen, read by the match when it starts.
 */
public class GameSettings {

  /** Player of the cross. */
  public PlayerType player1 = PlayerType.HUMAN;

  /** Player of the circle. */
  public PlayerType player2 = PlayerType.HUMAN;

  /** Who moves first. */
  public FirstPlayerChoice firstPlayer = FirstPlayerChoice.CROSS;

  /** Board size. */
  public BoardSize boardSize = BoardSize.SMALL;

  /** Marks in a row needed on the largest board. */
  public WinLength winLength = WinLength.TREE_IN_A_ROW;

  /** Board width: 3, 4 or 5 cells. */
  public int getWidth() {
    // Only MEDIUM and LARGE have cases, so SMALL falls through to 3; a null boardSize throws
    // NullPointerException at the switch.
    switch (boardSize) {
      case MEDIUM:
        return 4;
      case LARGE:
        return 5;
    }
    return 3;
  }

  /** The board is square. */
  public int getHeight() {
    return getWidth();
  }

  /** Cells on a side. */
  public int getCount() {
    return getWidth();
  }
}
