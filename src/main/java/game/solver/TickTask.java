package game.solver;

import app.tasks.Task;
import app.time.DurationUnit;
import app.time.TimeSpan;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

/**
 *  @class (TickTask) executes hints for the local player.
 */
public class TickTask extends Task {

    /**
     * Assist instance.
     */
    public final RandomPlayer owner;

    /**
     * Hint flag.
     */
    public boolean pending;

    /**
     * Pointer to the assigned random number generator.
     */
    public final Random random;

    /**
     * Measures the elapsed time.
     */
    public TimeSpan elapsed = new TimeSpan();

    /**
     * Updates the task per frame.
     *
     * @param duration The elapsed time in nanoseconds.
     */
    @Override
    public void update(long duration) {
        // Check assistance status
        if (owner.paused) return;

        // Get empty cells
        ArrayList idx = owner.game.board.getEmptyCells();
        // With no empty cell, update returns without stopping, so the task keeps polling every
        // tick.
        if (idx.size() == 0) return;

        // Pick a random empty cell
        game.connect.Position cell = (game.connect.Position) idx.get(Math.abs(random.nextInt()) % idx.size());

        // The duration is given in nanoseconds and divided by 1E9 to compare against one second;
        // e.g. 1.5E9 ns gives 1.5, which places the mark and stops the task. Each update picks a
        // fresh random empty cell.
        elapsed.setAmount(duration, DurationUnit.NANOSECOND);
        if (elapsed.nanos / 1E09F > 1f) {
            // Place mark
            owner.game.placeMark(cell.column, cell.row);

            // Play placement sound
            owner.placeSound.play(1f, false);

            // End task
            stop();
        }
        else {
            // Check pending flag
            if (!pending) {
                // Play hover sound
                owner.hoverSound.play(1f, false);
                // pending limits the hover sound to once per 50 ms; ClearFlagTask resets it.
                pending = true;
                new Timer().schedule(new ClearFlagTask(this), 50l);
            }

            // Notify the hovered cell
            owner.game.notifyCellHover(cell.column, cell.row);
        }
    }

    /**
     * Creates a new handling task.
     *
     * @param own The task owner.
     *
     * @param tick The update interval.
     *
     * @param rand Pointer to the assigned random number generator.
     */
    public TickTask(RandomPlayer own, TimeSpan tick, Random rand) {
        // Super call
        super(tick);

        // Assign owner
        owner = own;

        // Assign random number generator
        random = rand;
    }
}
