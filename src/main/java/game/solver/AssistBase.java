package game.solver;

import game.connect.Game;
import game.connect.Mark;
import game.connect.Player;

/**
 *  @class (AssistBase) Holds the basic function to enable a placement assist.
 */
public abstract class AssistBase extends Player {

    /**
     * When set, the tick task skips its work.
     */
    public boolean paused = false;

    /**
     * Creates a new placement assist for the board game.
     *
     * @param playingGame The board game.
     *
     * @param player The player to assist.
     * 
     */
    public AssistBase(Game playingGame, Mark player) {
        super(playingGame, player);
    }

    /**
     * Clears the flag.
     */
    public void resume() {
        // Once cleared, TickTask.update does its work again on the next tick; nothing in this
        // class sets the flag.
        paused = false;
    }
}
