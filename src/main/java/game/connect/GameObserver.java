package game.connect;

/**
 * Marks what a Game notifies; Game reads every observer as a PieceState.
 */
public interface GameObserver {
}
