package game.solver;

import java.util.List;

/**
 *  @class (SolverTask) This is a thread which tries to compute the best choice the local player could choose. It is
 *  used to find a solution to the current problem. <br>
 */
public class SolverTask implements Runnable {

    /**
     * The board solver, which executes the search.
     */
    public final BoardSolver solver;

    /**
     * Runs the search task.
     */
    @Override
    public void run() {
        // Invoke search algorithm
        solver.search(solver.firstRow);
        // InitTask sets finished to true before starting this thread; it goes back to false once
        // search has returned.
        solver.finished = false;
        List idx = solver.suggestions;
        // Every registered chooser gets the same suggestions list, and each one places a mark from
        // it.
        for (SuggestionChooser next : (List<SuggestionChooser>) solver.listeners) {
            next.choose(idx);
        }
    }

    /**
     * Constructs a solver task.
     *
     * @param solve The board solver.
     */
    public SolverTask(BoardSolver solve) {
        solver = solve;
    }
}
