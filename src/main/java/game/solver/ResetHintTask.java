package game.solver;

import java.util.TimerTask;

/**
 *  @class (ResetHintTask) Timed switch to reset hints.
 */
public class ResetHintTask extends TimerTask {

    /**
     * Used hint chooser.
     */
    public final SuggestionChooser hint;

    /**
     * Performs required actions.
     */
    @Override
    public void run() {
        // Protect
        synchronized (this) { hint.busy = false; }
    }

    /**
     * Creates a new task to reset hints.
     *
     * @param next The hint to reset.
     */
    public ResetHintTask(SuggestionChooser next) {
        // Super call
        super();

        // Assign hint
        hint = next;
    }
}
