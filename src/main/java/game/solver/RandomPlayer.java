/*
 * AssistBase player that moves at random. The constructor fetches the hover and place sounds from
 * the configured sound group, adds both resources to the scene and keeps their streams. takeTurn
 * seeds a fresh generator from the clock and starts a TickTask at a 16.7 ms period with this
 * player and that generator, and stop ends and forgets the task. Choosing cells, playing the
 * sounds and placing the mark all happen inside TickTask, which reads this player's fields.
 */
package game.solver;

import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.GameConfig;
import game.connect.Game;
import game.connect.Mark;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import app.map.route.audio.SoundStream;
import java.util.Random;

/**
 *  @class (RandomPlayer) Plays random moves for the local player: hovers random empty cells and places a mark once a second has passed.
 */
public class RandomPlayer extends AssistBase {

    /**
     * The tick task which provides hints.
     */
    public app.tasks.Task tickTask = null;

    /**
     * The sound resource played on cell hover.
     */
    public SoundResource hoverSoundResource;

    /**
     * The sound resource played on mark placement.
     */
    public SoundResource placeSoundResource;

    /**
     * The stream playing the cell hover sound.
     */
    public SoundStream hoverSound;

    /**
     * The stream playing the mark placement sound.
     */
    public SoundStream placeSound;

    /**
     * Creates a new placement assist for the board game.
     *
     * @param playingGame The board game.
     *
     * @param player The player to assist.
     */
    public RandomPlayer(Game playingGame, Mark player) {
        // Super call
        super(playingGame, player);

        // Create cell sounds
        ResourceTree res = GameConfig.RESOURCES.getGroup(GameConfig.SOUND_GROUP);
        // Both sounds come from the configured sound group. Their streams are stored below so
        // TickTask can play them.
        hoverSoundResource = (SoundResource) res.getResource(GameConfig.HOVER_SOUND);
        // Because of the cast, an entry of another type under PLACE_SOUND throws
        // ClassCastException while the player is built.
        placeSoundResource = (SoundResource) res.getResource(GameConfig.PLACE_SOUND);

        // Add to scene
        app.game.Game.getScene().add(hoverSoundResource);
        // Every RandomPlayer built adds this pair to the scene again.
        app.game.Game.getScene().add(placeSoundResource);

        // Store sounds
        hoverSound = hoverSoundResource.getSound();
        // The streams are taken once per player, so the TickTask of every turn plays through these
        // same two streams.
        placeSound = placeSoundResource.getSound();
    }

    /**
     * Stops the hint service.
     */
    @Override
    public void stop() {
        // This stops and drops the tick task, and does nothing when none is running.
        if (tickTask != null) {
            tickTask.stop();
            // With the field cleared, a later stop finds null and skips, and the next takeTurn
            // fills the empty slot.
            tickTask = null;
        }
    }

    /**
     * Creates a new hint service for this instance.
     */
    @Override
    public void takeTurn() {
        // Initialize random number generator
        Random rand = new Random();
        // The generator is seeded from the clock, so each run hovers and places different cells.
        rand.setSeed(System.currentTimeMillis());

        // Create task
        tickTask = new TickTask(this, new TimeSpan(16.7f, DurationUnit.MILLISECOND), rand);
        // A 16.7 ms interval gives roughly 60 updates per second. The first second of hovering
        // comes before a mark is placed.
        tickTask.start();
    }
}
