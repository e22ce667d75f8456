package game.connect;

/**
 * Game calls stop from dispose and calls takeTurn to prompt this player's turn.
 */
public abstract class Player { 

  /** Managed game. */
  public Game game = null;

  /** Player side. */
  public Mark side;

  /** Called when the game is disposed. */
  public abstract void stop();

  /** Called when it is this player's turn. */
  public abstract void takeTurn();

  /** Create a player. */
  public Player(Game game, Mark side) {
    // Only the game is checked; side is stored as given.
    if (game == null) {
      throw new IllegalArgumentException();
    }
    this.game = game;
    this.side = side;
  }

}
