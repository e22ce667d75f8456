/*
 * Chooses a Player for one mark from its configured PlayerType: RANDOMIZER_CPU gives a
 * RandomPlayer, WEAK_CPU, MEDIUM_CPU and STRONG_CPU give a SolverPlayer of matching Difficulty,
 * and anything else a HumanPlayer.
 */
package players.factory;

import game.connect.Game;
import game.connect.Mark;
import game.connect.Player;
import game.connect.PlayerType;
import game.connect.overlay.HumanPlayer;
import game.solver.RandomPlayer;
import game.solver.Difficulty;
import game.solver.SolverPlayer;

/**
 * Builds the player of one mark from its configured type.
 */
public class PlayerFactory {

  public static Player create(PlayerType type, Game game, Mark side) {
    // A null type throws NullPointerException here instead of falling back to a human player.
    switch (type) {
      case RANDOMIZER_CPU:
        return new RandomPlayer(game, side);
      case WEAK_CPU:
        return new SolverPlayer(Difficulty.WEAK, game, side);
      case MEDIUM_CPU:
        return new SolverPlayer(Difficulty.MEDIUM, game, side);
      case STRONG_CPU:
        return new SolverPlayer(Difficulty.STRONG, game, side);
    }
    // Moves of a human come from the board's touch listener.
    return new HumanPlayer(game, side);
  }
}
