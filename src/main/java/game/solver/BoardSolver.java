package game.solver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 *  @class (BoardSolver) Holds the solution algorithm for the treated board.
 */
public class BoardSolver {

    /**
     * The width of the board.
     */
    public int width;

    /**
     * The height of the board.
     */
    public int height;

    /**
     * The cell state model.
     */
    public int[] cellState;

    /**
     * The number of cells on the board.
     */
    public int mineCount;

    /**
     * The player moving at each search depth.
     */
    public int[] cellOwner;

    /**
     * Number of the current player.
     */
    public int ownPlayer;

    /**
     * The win chance per search depth.
     */
    public float[] winChance;

    /**
     * The loss chance per search depth.
     */
    public float[] lossChance;

    /**
     * The number of marks in a row needed to win.
     */
    public int neighbourCount;

    /**
     * The line cells for each cell (diagonal, anti-diagonal, horizontal, vertical).
     */
    public int[][][] neighbourLinks;

    /**
     * The random number generator used to skip moves.
     */
    public Random random;

    /**
     * The cell probabilities.
     */
    public float[][] probability;

    /**
     * The number of cells already marked, which is the depth the search starts from.
     */
    public int firstRow;

    /**
     * The assigned difficulty.
     */
    public Difficulty difficulty = Difficulty.STRONG;

    /**
     * List of acquired suggestions.
     */
    public List suggestions = new ArrayList();

    /**
     * The last provided hint's position.
     */
    public game.connect.Position lastHint = null;

    /**
     * Indicates whether the solution search finished.
     */
    public boolean finished = false;

    /**
     * Indicates whether the solution search is paused.
     */
    public boolean paused = false;

    /**
     * Assigned hint listeners.
     */
    public List listeners = new ArrayList();

    /**
     * Current links accessed.
     */
    public int[] currentLinks;

    /**
     * Current link set accessed.
     */
    public int[][] linkSet;

    /**
     * Streak length along the diagonal.
     */
    public int ownCount;

    /**
     * Streak length along the anti-diagonal.
     */
    public int upCount;

    /**
     * Streak length along the horizontal.
     */
    public int leftCount;

    /**
     * Streak length along the vertical.
     */
    public int rightCount;

    /**
     * Creates a board solver.
     *
     * @param diff The difficulty to assign.
     */
    public BoardSolver(Difficulty diff) {
        // Store difficulty
        difficulty = diff;
    }

    /**
     * Converts 2D to 1D coordinate.
     *
     * @param row The x coordinate to convert.
     *
     * @param col The y coordinate to convert.
     *
     * @return The 1D coordinate.
     */
    public final int index(int row, int col) {
        // row is the x coordinate and col the y coordinate, stored row by row. For width 3, x 2
        // and y 1 give 5; search turns an index back with z % width and z / width.
        return col * width + row;
    }

    /**
     * Adds a listener to the assigned system.
     *
     * @param list The listener.
     */
    public void addListener(Listener list) {
        // Null and already registered listeners are ignored. Listeners are cast to
        // SuggestionChooser wherever they are iterated, so any other Listener type throws a
        // ClassCastException there.
        if (list != null && !listeners.contains(list)) listeners.add(list);
    }

    /**
     * Gets all cells forward in the requested direction.
     *
     * @param row The x coordinate to examine.
     *
     * @param col The y coordinate to examine.
     *
     * @param del The x step.
     *
     * @param det The y step.
     *
     * @return The 1D indices of the affected cells.
     */
    public final int[] forwardCells(int row, int col, int del, int det) {
        // Temporary variables
        int x, y;
        // The start cell is never included, because the step is applied before the bounds test.
        x = row;
        y = col;
        List head = new ArrayList();
        Integer inner;

        // Iterate cells in forward direction until out of bounds
        while (true) {
            // Apply deltas
            x += del;
            y += det;
            // The walk stops at the first cell off the board, so the result is ordered nearest
            // first. On a 3x3 board, starting at (0,0) with step (1,1), it is [4, 8].
            if (x < 0 || x >= width) break;
            if (y < 0 || y >= height) break;

            // Store as 1D index
            inner = new Integer(index(x, y));
            head.add(inner);
        }

        // Output
        int[] result = new int[head.size()];

        // Iterate coordinates
        for (int i = 0; i < result.length; i++) {
            // Assign
            result[i] = ((Integer) head.get(i)).intValue();
        }

        // Return created array
        return result;
    }

    /**
     * Gets all cells backward in the requested direction.
     *
     * @param row The x coordinate to examine.
     *
     * @param col The y coordinate to examine.
     *
     * @param del The x step.
     *
     * @param det The y step.
     *
     * @return The 1D indices of the affected cells.
     */
    public final int[] backwardCells(int row, int col, int del, int det) {
        // Temporary variables
        int x, y;
        // This mirrors forwardCells but subtracts the deltas. On a 3x3 board, starting at (2,2)
        // with step (1,1), the result is [4, 0], nearest first.
        x = row;
        y = col;
        List tail = new ArrayList();
        Integer inner;

        // Iterate cells in reverse direction until out of bounds
        while (true) {
            // Apply deltas
            x -= del;
            y -= det;
            if (x < 0 || x >= width) break;
            if (y < 0 || y >= height) break;

            // Store as 1D index
            inner = new Integer(index(x, y));
            tail.add(inner);
        }

        // Output
        int[] result = new int[tail.size()];

        // Iterate coordinates
        for (int i = 0; i < result.length; i++) {
            // Assign
            result[i] = ((Integer) tail.get(i)).intValue();
        }

        // Return created array
        return result;
    }

    /**
     * Counts a player's marks next to a cell along one line, on both sides.
     *
     * @param links The line's cells: the forward cells, then the backward cells, each nearest first.
     *
     * @param z The 1D coordinate of the cell.
     *
     * @param own The player.
     *
     * @return The number of own marks in a row next to the cell.
     */
    public final int streak(int[] links, int z, int own) {
        // Forward cells lie on one side of z in index order and backward cells on the other.
        int split = 0;
        while (split < links.length && (links[split] > z) == (links[0] > z)) split++;
        int forward = 0, backward = split;
        while (forward < split && cellState[links[forward]] == own) forward++;
        while (backward < links.length && cellState[links[backward]] == own) backward++;
        return forward + backward - split;
    }

    /**
     * Searches for the best action to take provided a search depth.
     *
     * @param pos The search depth to analyze.
     */
    public void search(int pos) {
        // Depth-first search where pos is the number of marks on the board, running from firstRow
        // up to mineCount - 1. Each tried cell is marked in cellState and cleared again
        // afterwards, so cellState is unchanged when a call returns. While paused, the thread
        // sleeps in one-second steps and ignores interrupts.
        while (paused) {
            // Pause execution
            try {Thread.sleep(1000);}
            catch (InterruptedException e) {}
        }

        // Temporary variables
        int cell = pos - firstRow;
        // cellOwner is indexed by depth offset, so offset 0 is always ownPlayer and the players
        // alternate below it.
        int own = cellOwner[cell];
        // The placed cell plus lim matching neighbours makes a line of neighbourCount cells.
        int lim = neighbourCount - 1;

        // Reset chances
        winChance[pos] = lossChance[pos] = 0f;

        // Iterate cells
        for (int z = 0; z < mineCount; z++) {
            // For each cell: wait out a pause, skip marked cells, then drop the cell unless
            // nextFloat() <= probability[firstRow][cell]. At the top depth cell is 0, so the entry
            // is 1 - atan(0) = 1. Since nextFloat() is below 1, no top-level cell is ever dropped.
            while (paused) {
                // Pause execution
                try {Thread.sleep(1000);}
                catch (InterruptedException e) {}
            }

            // Check emptiness
            if (cellState[z] != 0) continue;

            // Randomly ignore this cell
            if (random.nextFloat() > probability[firstRow][cell]) continue;

            // HINT
            if (pos == firstRow) {
                // Create suggestion
                lastHint = new game.connect.Position(z % width, z / width);

                // Only the top depth sends hover hints, one for each kept empty cell, in index
                // order.
                game.connect.Position linkCell = lastHint;

                // Iterate hint listeners
                for (SuggestionChooser next : (List<SuggestionChooser>) listeners) {
                    // Check readiness
                    if (!next.busy) {
                        // Play hover sound
                        next.owner.manager.hoverSound.play(1f, false);
                        // busy limits the hover sound to once per 50 ms per listener.
                        // ResetHintTask clears it on a Timer thread, while the hover notification
                        // is sent on every pass.
                        next.busy = true;
                        new Timer().schedule(new ResetHintTask(next), 50l);
                    }

                    // Notify the hovered cell
                    next.owner.manager.game.notifyCellHover(linkCell.column, linkCell.row);
                }
            }

            // Store cell owner
            cellState[z] = cellOwner[cell];

            // COUNT streaks (diagonal, anti-diagonal, horizontal, vertical)
            // Gather own neighbours
            linkSet = neighbourLinks[z];

            // Diagonal neighbours
            currentLinks = linkSet[0];
            ownCount = streak(currentLinks, z, own);

            // Anti-diagonal neighbours
            // The counters are fields, so the recursive call below overwrites them; they are only
            // read before it. Each count takes the own marks next to the cell on both sides.
            currentLinks = linkSet[1];
            upCount = streak(currentLinks, z, own);

            // Horizontal neighbours
            currentLinks = linkSet[2];
            leftCount = streak(currentLinks, z, own);

            // Vertical neighbours
            currentLinks = linkSet[3];
            rightCount = streak(currentLinks, z, own);

            // Check own streaks
            if (ownCount >= lim || upCount >= lim || leftCount >= lim || rightCount >= lim) {
                // Line completed by the opponent
                if (own != ownPlayer) {
                    // Store loss choice
                    lossChance[pos] += 1.0f / Math.pow(cell, 3);
                }
                else {
                    // Store victory choice
                    winChance[pos] += 1.0f / Math.pow(cell, 3);
                }
            }
            // Other move
            else {
                // Move on to the next level
                if (pos + 1 < mineCount) {
                    // Do it
                    search(pos + 1);

                    // Collect results
                    winChance[pos] += winChance[pos + 1];
                    // Child totals add into this depth. winChance[pos + 1] is zeroed at the start
                    // of each child call, so siblings do not pile up. A completed line adds 1 /
                    // offset^3, e.g. 0.125 at offset 2; at offset 0 this is 1 / 0, which is
                    // Infinity.
                    lossChance[pos] += lossChance[pos + 1];

                    while (paused) {
                        // Pause execution
                        try {Thread.sleep(1000);}
                        catch (InterruptedException e) {}
                    }
                }
            }

            // Reset cell state
            cellState[z] = 0;

            // Store suggestion on the top level
            if (pos == firstRow) {
                // Calculate value
                float value = (pos + 1 < mineCount) ? winChance[firstRow] - lossChance[firstRow] : 0f;

                // Protect
                synchronized (this) {
                    // Create suggestion
                    Suggestion sugg = new Suggestion(this);
                    // The value is win minus loss over the subtree. When no cell is left below
                    // (pos + 1 == mineCount), it is 0.
                    sugg.position = new game.connect.Position(z % width, z / width);
                    sugg.value = value;
                    // The suggestions list is only added to while holding this solver's lock.
                    suggestions.add(sugg);
                }

                // Reset chances
                winChance[firstRow] = lossChance[firstRow] = 0f;
            }
        }
    }
}
