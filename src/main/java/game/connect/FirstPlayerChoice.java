package game.connect;

/**
 * Chooses which mark moves first; RANDOM is resolved once, when the Game is built.
 */
public enum FirstPlayerChoice { 

  /** Cross plays first. */
  CROSS,

  /** Circle plays first. */
  CIRCLE,

  /** Randomly. */
  RANDOM

}
