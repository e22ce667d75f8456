package game.connect;

/**
 * Passed to PlayerFactory to build the player for each mark.
 */
public enum PlayerType { 

  /** Human. */
  HUMAN,

  /** Random computer player. */
  RANDOMIZER_CPU,

  /** Weak computer player. */
  WEAK_CPU,

  /** Medium computer player. */
  MEDIUM_CPU,

  /** Strong computer player. */
  STRONG_CPU

}
