/*
 * Computer player that does its thinking off the caller's thread. takeTurn reseeds the shared
 * generator from the clock and schedules an InitTask on this player's own Timer, whose thread
 * starts when the player is built; stop sets the stopped flag, cancels that timer and releases the
 * hover sound resource. Both methods are synchronized on the player, so a takeTurn racing stop
 * either schedules before the cancel, which then discards the waiting task, or sees stopped and
 * returns. Two turns in the same millisecond get the same seed.
 */
package game.solver;

import app.map.route.audio.SoundStream;
import app.util.layout.GameConfig;
import game.connect.Game;
import game.connect.Mark;
import game.connect.Player;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import java.util.Random;
import java.util.Timer;

/**
 *  @class (SolverPlayer) Holds objects and manages almost everything involved in the decision making and initial setup of the algorithm.
 */
public class SolverPlayer extends Player {

    /**
     * Assigned solver instance.
     */
    public BoardSolver solver;

    /**
     * The random number generator used internally.
     */
    public Random random = new Random();

    /**
     * Set once this player has been stopped; prevents further solving.
     */
    public boolean stopped = false;

    /**
     * The sound resource played on cell hover.
     */
    public SoundResource hoverSoundResource = null;

    /**
     * The sound resource played on mark placement.
     */
    public SoundResource placeSoundResource = null;

    /**
     * The stream playing the cell hover sound.
     */
    public SoundStream hoverSound = null;

    /**
     * The stream playing the mark placement sound.
     */
    public SoundStream placeSound = null;

    /**
     * The algorithm difficulty.
     */
    public Difficulty difficulty;

    /**
     * The timer that runs the setup task; cancelled when this player is stopped.
     */
    public Timer timer = new Timer();

    /**
     * Creates a solving manager.
     *
     * @param diff The difficulty of the solver.
     *
     * @param playingGame The game instance to solve for. Also used to retrieve player data.
     *
     * @param player The player to solve for.
     *
     */
    public SolverPlayer(Difficulty diff, Game playingGame, Mark player) {
        // Super call
        super(playingGame, player);

        // Store difficulty
        difficulty = diff;

        // Create cell sounds
        ResourceTree res = GameConfig.RESOURCES.getGroup(GameConfig.SOUND_GROUP);
        // The sounds are loaded and added to the scene here, so hoverSound and placeSound are ready
        // before InitTask runs. The search plays hoverSound for hover hints, and SuggestionChooser
        // plays placeSound when placing a mark.
        hoverSoundResource = (SoundResource) res.getResource(GameConfig.HOVER_SOUND);
        // Because of the cast, an entry of another type under PLACE_SOUND throws
        // ClassCastException in the constructor.
        placeSoundResource = (SoundResource) res.getResource(GameConfig.PLACE_SOUND);

        // Add to scene
        app.game.Game.getScene().add(hoverSoundResource);
        // Like RandomPlayer, every new SolverPlayer adds the two resources to the scene again.
        app.game.Game.getScene().add(placeSoundResource);

        // Store sounds
        hoverSound = hoverSoundResource.getSound();
        placeSound = placeSoundResource.getSound();
    }

    /**
     * Disconnects this solver from the game.
     */
    @Override
    public synchronized void stop() {
        // Mark as stopped
        stopped = true;
        // Timer.cancel discards InitTasks still waiting but lets one already running finish, and a
        // cancelled Timer rejects new schedules with IllegalStateException, which the stopped
        // check in takeTurn keeps from being reached.
        timer.cancel();

        // Remove cell sound
        app.game.Game.getScene().release(hoverSoundResource);
    }

    /**
     * Initializes the solution algorithm.
     */
    @Override
    public synchronized void takeTurn() {
        // Do nothing once stopped
        if (stopped) return;

        // Setup runs 500 ms later on this player's timer. Each call that gets past the stopped
        // check schedules a fresh InitTask, which builds a new BoardSolver and search thread and
        // adds another SuggestionChooser.
        random.setSeed(System.currentTimeMillis());

        // Init algorithm
        timer.schedule(new InitTask(this), 500);
    }
}
