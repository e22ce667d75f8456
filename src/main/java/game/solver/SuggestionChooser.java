package game.solver;

import java.util.ArrayList;
import java.util.List;

/**
 *  @class (SuggestionChooser) Examines and chooses the best suggestion provided by the local player situation.
 */
public class SuggestionChooser implements Listener {

    /**
     * Task onwer.
     */
    public final InitTask owner;

    /**
     * Indicates whether this instance is occupied.
     */
    public boolean busy;

    /**
     * Chooses the best recommended cell.
     *
     * @param idx Indices to choose from.
     */
    public void choose(List idx) {
        // A match disposed during the search takes no more marks.
        if (owner.manager.stopped) return;

        // Temporary vars
        float max = -1000000000;
        Suggestion chosen;
        int count = idx.size();
        // winner starts at 0 and max at -1e9, so if no value exceeds that, index 0 wins. An
        // Infinity value beats any finite one.
        int winner = 0;

        // Determine the greatest value
        if (count > 1) {
            // Pick out the greatest value
            for (int i = 0; i < count; i++) {
                if (((Suggestion) idx.get(i)).value > max) {
                    max = ((Suggestion) idx.get(i)).value;
                    winner = i;
                }
            }

            // Collect all cells having this value
            List leaders = new ArrayList();
            // Leaders are every suggestion exactly equal to the winner's value; one is picked at
            // random. nextInt() % size lies in (-size, size), so its absolute value is a valid
            // index.
            leaders.add(idx.get(winner));
            for (int i = 0; i < count; i++) {
                if (i != winner) {
                    // Check for value equality
                    if (((Suggestion) idx.get(i)).value == ((Suggestion) idx.get(winner)).value) leaders.add(idx.get(i));
                }
            }

            // Choose one randomly
            chosen = (Suggestion) leaders.get(Math.abs(owner.manager.random.nextInt() % leaders.size()));
            owner.manager.game.placeMark(chosen.position.column, chosen.position.row);
            owner.manager.placeSound.play(1f, false);
        }
        else {
            // Pick out first recommendation
            chosen = (Suggestion) idx.get(0);
            // A single suggestion is taken directly. An empty list makes get(0) throw
            // IndexOutOfBoundsException.
            owner.manager.placeSound.play(1f, false);
            owner.manager.game.placeMark(chosen.position.column, chosen.position.row);
        }
    }

    /**
     * Creates a task to examine the recommended cells.
     *
     * @param own The task owner.
     */
    public SuggestionChooser(InitTask own) {
        // Assign owner
        owner = own;

        // Initially not busy
        busy = false;
    }
}
