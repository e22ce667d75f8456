package players.factory;

import game.connect.Game;
import game.connect.Mark;
import game.connect.Player;
import game.connect.PlayerType;
import game.connect.overlay.StatusOverlay;
import game.solver.Assistant;
import game.solver.Difficulty;
import game.solver.Manager;

/**
 * Builds the player of one mark from its configured type.
 */
public class PlayerFactory {

  public static Player create(PlayerType type, Game game, Mark side) {
    switch (type) {
      case RANDOMIZER_CPU:
        return new Assistant(game, side);
      case WEAK_CPU:
        return new Manager(Difficulty.WEAK, game, side);
      case MEDIUM_CPU:
        return new Manager(Difficulty.MEDIUM, game, side);
      case STRONG_CPU:
        return new Manager(Difficulty.STRONG, game, side);
    }
    // Moves of a human come from the board's touch listener.
    return new StatusOverlay(game, side);
  }
}
