/*
 * Builds and starts the move search for a SolverPlayer when this timer task fires. run copies the
 * player's board into a fresh BoardSolver as integer cell states, a per-depth owner table,
 * per-cell line neighbour lists and a skip-probability table chosen by difficulty and width. It
 * then registers a SuggestionChooser and starts a SolverTask thread, which calls search from
 * firstRow, clears finished, and passes the collected suggestions to each listener's choose, which
 * places the mark. Nothing runs once the manager has stopped.
 */
package game.solver;

import game.connect.Board;
import game.connect.Cell;
import game.connect.Mark;
import game.connect.WinLength;
import java.util.Random;
import java.util.TimerTask;

/**
 *  @class (InitTask) This task provide basic initialization procedures for the solver.
 */
public class InitTask extends TimerTask {

    /**
     * SolverPlayer instance.
     */
    public final SolverPlayer manager;

    /**
     * Performs required actions.
     */
    @Override
    public void run() {
        // A match disposed while this task waited has no board left to read.
        if (manager.stopped) return;

        // Build solver
        manager.solver = new BoardSolver(manager.difficulty);

        // Assemble data
        BoardSolver instance = manager.solver;
        // Board, side and win length are read once; the solver fills its own cellState array from
        // them, so marks placed later do not change a running search.
        Board brd = manager.game.board;
        Mark local = manager.side;
        Cell[] cells = brd.cells;
        WinLength wl = manager.game.settings.winLength;

        // Begin initializing
        if (!instance.finished) {
            // Start potential searches on this configuration
            instance.finished = true;

            // Init variables
            instance.width = brd.width;
            instance.height = brd.height;
            // mineCount is the cell count: search loops z over it and recurses only while pos + 1
            // is below it.
            instance.mineCount = instance.width * instance.height;
            instance.cellOwner = new int[instance.mineCount];
            // CROSS maps to 1 and CIRCLE to 2, the same codes the switch below writes into
            // cellState, so search can compare cell states with ownPlayer and cellOwner directly.
            instance.ownPlayer = local == Mark.CROSS ? 1 : 2;

            // Initialize game field
            instance.cellState = new int[instance.mineCount];
            // cellOwner is indexed by depth below the first free move, not by cell, as search
            // reads cellOwner[pos - firstRow]. Starting at ownPlayer and alternating gives, for
            // ownPlayer 2, the sequence 2, 1, 2, 1, so depth 0 belongs to the assisted side.
            int current = instance.ownPlayer;
            for (int i = 0; i < instance.mineCount; i++) {
                // Switch players
                instance.cellOwner[i] = current;
                current = current == 1 ? 2 : 1;

                // Get state
                switch(cells[i]) {
                    // cellState shares the index of brd.cells, with 0 meaning empty; search only
                    // tries cells whose state is 0.
                    case CROSS:
                        instance.cellState[i] = 1;
                        break;
                    case CIRCLE:
                        instance.cellState[i] = 2;
                        break;
                    // firstRow starts at 0 on the fresh solver, so after the loop it equals the
                    // number of marked cells; with 3 marks the search starts at depth 3.
                    case VUOTA:
                        instance.cellState[i] = 0;
                        break;
                }

                // Count marked cells
                if (instance.cellState[i] != 0) instance.firstRow++;
            }

            // Init chances
            instance.winChance = new float[instance.mineCount];
            // Both chance arrays are indexed by absolute depth pos, which search keeps below
            // mineCount, so one slot per cell suffices.
            instance.lossChance = new float[instance.mineCount];

            // Initialize line length
            switch (wl) {
                // search counts a move as completing a line when any of its four streaks reaches
                // neighbourCount - 1; with FOUR_IN_A_ROW, three own marks touching the new cell
                // along one line, split in any way across both sides, count.
                case TREE_IN_A_ROW:
                    instance.neighbourCount = 3;
                    break;
                case FOUR_IN_A_ROW:
                    instance.neighbourCount = 4;
                    break;
                case FIVE_IN_A_ROW:
                    instance.neighbourCount = 5;
                    break;
            }
            // One entry per cell with four line arrays, in the order diagonal, anti-diagonal,
            // horizontal, vertical that search reads as linkSet[0] to linkSet[3].
            instance.neighbourLinks = new int[instance.width * instance.height][4][];

            // Search for neighbour cells
            for (int x = 0; x < instance.width; x++) {
                for (int y = 0; y < instance.height; y++) {
                    // Search diagonal
                    int[] prev = instance.forwardCells(x, y, 1, 1);
                    // Forward cells come first, then backward cells, each nearest first; streak
                    // relies on this to find where one side ends. On a 3 by 3 board at (1,1) the
                    // diagonal list is {8, 0}: 8 lies above z = 4 and 0 below, so streak splits
                    // after one entry.
                    int[] next = instance.backwardCells(x, y, 1, 1);
                    int[] result = new int[prev.length + next.length];
                    int j;

                    // Store neighbours
                    for (j = 0; j < prev.length; j++) result[j] = prev[j];

                    // Process chained values
                    for (; j < result.length; j++) result[j] = next[j - prev.length];

                    // Link indices
                    instance.neighbourLinks[instance.index(x, y)][0] = result;

                    // Search anti-diagonal
                    prev = instance.forwardCells(x, y, 1, -1);
                    // Step (1, -1) gives the anti-diagonal; at corner (0,0) both sides are off the
                    // board, leaving an empty list, for which streak returns 0.
                    next = instance.backwardCells(x, y, 1, -1);
                    result = new int[prev.length + next.length];

                    // Store neighbours
                    for (j = 0; j < prev.length; j++) result[j] = prev[j];

                    // Process chained values
                    for (; j < result.length; j++) result[j] = next[j - prev.length];

                    // Link indices
                    instance.neighbourLinks[instance.index(x, y)][1] = result;

                    // Search horizontal
                    prev = instance.forwardCells(x, y, 1, 0);
                    // Horizontal steps only x; on a width 4 board at (1, y) the list holds two
                    // cells forward and one backward.
                    next = instance.backwardCells(x, y, 1, 0);
                    result = new int[prev.length + next.length];

                    // Store neighbours
                    for (j = 0; j < prev.length; j++) result[j] = prev[j];

                    // Process chained values
                    for (; j < result.length; j++) result[j] = next[j - prev.length];

                    // Link indices
                    instance.neighbourLinks[instance.index(x, y)][2] = result;

                    // Search vertical
                    prev = instance.forwardCells(x, y, 0, 1);
                    // Vertical steps only y, covering the rest of column x.
                    next = instance.backwardCells(x, y, 0, 1);
                    result = new int[prev.length + next.length];

                    // Store neighbours
                    for (j = 0; j < prev.length; j++) result[j] = prev[j];

                    // Process chained values
                    for (; j < result.length; j++) result[j] = next[j - prev.length];

                    // Link indices
                    instance.neighbourLinks[instance.index(x, y)][3] = result;
                }
            }

            // Create rnd nr generator
            instance.random = new Random();
            // Seeded from the clock, so the randomly skipped cells differ between runs.
            instance.random.setSeed(System.currentTimeMillis());

            // Create recommendation lookup
            instance.probability = new float[instance.mineCount][instance.mineCount];

            // Initialize probability map
            switch (instance.difficulty) {
                // Row i is used when i cells are marked and column j is the depth below the first
                // move; each entry is 1 - atan(data[i] * j), and search skips a candidate when
                // random.nextFloat() exceeds it. Column 0 is always 1, so the first move considers
                // every empty cell, and a data value of 0 keeps every depth at 1. For a data value
                // of 0.5 at j = 2, atan(1) is about 0.785, giving about 0.215; once data[i] * j
                // passes about 1.557 the entry is below 0 and that depth is always skipped.
                case WEAK:
                    // Only widths 3, 4 and 5 fill the table; other widths leave every entry 0.
                    // Each data array holds width * width values, read for rows 0 to mineCount -
                    // 1.
                    switch (instance.width) {
                        case 3:
                            float[] data2 = {0.6357128f,0.59486735f,0.5548824f,0.5012756f,0.47922453f,0.4214672f,0.39380515f,0.35494062f,0.23494062f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data2[i] * j) + 1f;
                            break;
                        case 4:
                            float[] data3 = {0.6957128f,0.6348673f,0.5948824f,0.5612756f,0.49922454f,0.44146723f,0.35380515f,0.23494062f,0.10693339f,0.24249567f,0.016736533f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data3[i] * j) + 1f;
                            break;
                        case 5:
                            float[] data4 = {0.76867723f,0.76015395f,0.7401261f,0.7154201f,0.691917f,0.67005986f,0.6372523f,0.60683906f,0.5850581f,0.56032205f,0.52082217f,0.4892423f,0.4420858f,0.39704514f,0.31791788f,0.2640624f,0.12257949f,0.025439626f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data4[i] * j) + 1f;
                            break;
                    }
                    break;
                // MEDIUM uses the same formula with its own values per width.
                case MEDIUM:
                    switch (instance.width) {
                        case 3:
                            float[] data5 = {0.25f,0.010544502f,0.0032863107f,0.0002801118f,0.016244737f,0.23774752f,0.092432395f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data5[i] * j) + 1f;
                            break;
                        case 4:
                            float[] data6 = {0.22810537f,0.22216201f,0.1920684f,0.17865355f,0.14864984f,0.12432964f,0.06444194f,0.0098937405f,0.0033530362f,0.00349745f,0.004578753f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data6[i] * j) + 1f;
                            break;
                        case 5:
                            float[] data7 = {0.2816499f,0.27342132f,0.26803383f,0.25700918f,0.24985003f,0.24007697f,0.228151f,0.21716473f,0.20860757f,0.19641954f,0.18294773f,0.16065289f,0.14653921f,0.10854696f,0.098089434f,0.04346702f,0.00097392115f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data7[i] * j) + 1f;
                            break;
                    }
                    break;
                // STRONG fills its rows by the same formula.
                case STRONG:
                    switch (instance.width) {
                        case 3:
                            float[] data0 = {0.05426122f,0.0027150468f,0.002198449f,0.00026108252f,0.0006783193f,0.01131305f,0.01086443f,0.0088387f,0.0074924286f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data0[i] * j) + 1f;
                            break;
                        case 4:
                            // On a 4 by 4 board the last eight values are 0, so from eight marks
                            // on every empty cell is tried at every depth.
                            float[] data = {0.16378373f,0.15094933f,0.12744541f,0.11035291f,0.06971171f,0.03417499f,0.00058339426f,0.00013722407f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data[i] * j) + 1f;
                            break;
                        case 5:
                            // On a 5 by 5 board the last nine values are 0, so from sixteen marks
                            // on no depth skips a cell.
                            float[] data1 = {0.21938024f,0.21284315f,0.20654215f,0.19840357f,0.19058567f,0.18305752f,0.17410329f,0.16557048f,0.15277931f,0.14240031f,0.12749642f,0.11073983f,0.092432395f,0.06060416f,0.021095883f,0.0005952395f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            for (int i = 0; i < instance.mineCount; i++)
                                for (int j = 0; j < instance.mineCount; j++) instance.probability[i][j] = -(float) Math.atan(data1[i] * j) + 1f;
                            break;
                    }
                    break;
            }

            // Connect listener to solver
            manager.solver.addListener(new SuggestionChooser(this));

            // Start search thread
            new Thread(new SolverTask(instance)).start();
        }
    }

    /**
     * Creates the initialization task.
     *
     * @param own The task owner.
     */
    public InitTask(SolverPlayer own) {
        // Super call
        super();

        // Assign owner
        manager = own;
    }
}
