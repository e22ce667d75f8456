package game.connect;

/**
 * Content of a board square; VUOTA marks an empty one.
 */
public enum Cell { 

  /**  Cross. */
  CROSS,

  /**  Circle. */
  CIRCLE,

  /**  Empty. */
  VUOTA

}
