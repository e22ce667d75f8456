package game.solver;

/**
 *  @interface (Listener) Interface used by event listeners.
 */
public interface Listener {}
