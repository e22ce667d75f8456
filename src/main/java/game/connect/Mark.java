package game.connect;

/**
 * Side of a player; each value maps to the Cell with the same name.
 */
public enum Mark { 

  /** Cross mark. */
  CROSS,

  /** Circle mark. */
  CIRCLE

}
