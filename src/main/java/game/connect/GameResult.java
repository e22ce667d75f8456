package game.connect;

/**
 * Outcome handed to observers when a move ends the game.
 */
public enum GameResult { 

  /** Tie. */
  DRAW,

  /** Cross wins. */
  CROSS_WINS,

  /** Circle wins. */
  CIRCLE_WINS

}
