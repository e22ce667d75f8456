package game.connect;

/**
 * Read only on boards 5 wide; other widths set the length from the width.
 */
public enum WinLength { 

  /** Three are connected. */
  TREE_IN_A_ROW,

  /**  Four are connected. */
  FOUR_IN_A_ROW,

  /** Five are connected. */
  FIVE_IN_A_ROW

}
