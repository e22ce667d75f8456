/*
 * Built by PlayerFactory for HUMAN and for any type without a CPU case; its turns and stop return
 * at once.
 */
package game.connect.overlay;

import game.connect.Game;
import game.connect.Mark;
import game.connect.Player;

/**
 * Player with no behaviour of its own: both overrides below do nothing.
 */
public class HumanPlayer extends Player {

  public HumanPlayer( Game session, Mark player ) {
    super( session, player );
  }

  @Override
  public void stop() {
  }

  @Override
  public void takeTurn() {
  }
}
