package game.solver;

import java.util.TimerTask;

/**
 *  @class (ClearFlagTask) Resets hint flag to false.
 */
public class ClearFlagTask extends TimerTask {

    /**
     * Task owner.
     */
    public final TickTask owner;

    /**
     * Performs required actions.
     */
    @Override
    public void run() {
        // Protect
        synchronized (this) {
            // This runs on a Timer thread 50 ms after TickTask set pending, so the hover sound can
            // play again. The lock taken is this task's, not the owner's.
            owner.pending = false;
        }
    }

    /**
     * Creates a new flag clear task.
     *
     * @param own The task owner.
     */
    public ClearFlagTask(TickTask own) {
        // Super call
        super();

        // Assign owner
        owner = own;
    }
}
