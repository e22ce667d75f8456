package game.connect;

/**
 * Three board size options, ordered from smallest to largest.
 */
public enum BoardSize { 

  /** Small board. */
  SMALL,

  /** Medium board. */
  MEDIUM,

  /** Large board. */
  LARGE

}
