package game.solver;

/**
 *  @enum (Difficulty) Holds the possible difficulty constants.
 */
public enum Difficulty { WEAK, MEDIUM, STRONG }
