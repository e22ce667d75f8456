/*
 * Checks SolverPlayer, the STRONG_CPU, which is set as player2 and plays circle. Prompting it
 * twice and then disposing the game leaves no new Timer threads. With a win available it takes the
 * winning cell rather than blocking, on 3x3 and on 5x5 with four in a row. The CPU places its mark
 * from its own thread, so the test polls the cells every 20 ms for up to ten seconds.
 */
package game.solver;

import static org.junit.Assert.assertEquals;

import app.util.layout.GameConfig;
import game.connect.Cell;
import game.connect.Game;
import game.connect.GameSettings;
import game.connect.PlayerType;
import game.connect.BoardSize;
import game.connect.WinLength;
import java.util.HashSet;
import java.util.Set;
import it.calnovio.games.tttevo.TTTEvoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolverPlayerTest
{
    @Test
    public void aCpuThatCanWinAtOnceTakesTheWinningCellRatherThanBlock() throws Exception
    {
        // The activity's onCreate sets up the resource and sound managers the CPU's sounds need.
        Robolectric.buildActivity(TTTEvoActivity.class).setup();
        GameConfig.resourceTree.initialize();
        GameSettings settings = new GameSettings();
        settings.player2 = PlayerType.STRONG_CPU;

        // A CPU prompted and then stopped leaves no timer thread behind.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        Game stopped = new Game(settings);
        stopped.circlePlayer.takeTurn();
        stopped.circlePlayer.takeTurn();
        stopped.dispose();
        // Waits up to ten seconds for the timer threads to end.
        for (long end = System.currentTimeMillis() + 10000; timers(before) > 0 && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertEquals(0, timers(before));

        Game game = new Game(settings);
        assertEquals(Difficulty.STRONG, ((SolverPlayer) game.circlePlayer).difficulty);

        // O O . / X X . / O X X once the human X takes the middle; then O, the CPU, moves.
        Cell[] cells = game.board.cells;
        // Once X takes (1,1), which is index 4, the board reads O O . / X X . / O X X. O wins at
        // 2, and X would win at 5.
        cells[0] = cells[1] = cells[6] = Cell.CIRCLE;
        cells[3] = cells[7] = cells[8] = Cell.CROSS;
        game.placeMark(1, 1);

        // The search starts 500 ms later on a timer thread and places from its own thread.
        for (long end = System.currentTimeMillis() + 10000; cells[2] == Cell.VUOTA && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertEquals(Cell.CIRCLE, cells[2]);

        // 5x5, four in a row: O O O . . on top, X threatens the corner; O's win has an empty cell
        // on its far side, and X's last mark comes at 3,1.
        settings.boardSize = BoardSize.LARGE;
        settings.winLength = WinLength.FOUR_IN_A_ROW;
        game = new Game(settings);
        cells = game.board.cells;
        // The rows are OOO.., XXO.., OXXOX, XOOXX and OXXO.. X then plays index 8. O completes
        // 0..3 by taking 3, while X's diagonal 6, 12, 18 needs 24.
        String rows = "OOO..XXO..OXXOXXOOXXOXXO.";
        for (int i = 0; i < rows.length(); i++)
            cells[i] = rows.charAt(i) == 'X' ? Cell.CROSS : rows.charAt(i) == 'O' ? Cell.CIRCLE : Cell.VUOTA;
        game.placeMark(3, 1);
        // Stops waiting as soon as either candidate cell is taken.
        for (long end = System.currentTimeMillis() + 10000; cells[3] == Cell.VUOTA && cells[24] == Cell.VUOTA && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertEquals(Cell.CIRCLE, cells[3]);
    }

    /** Timer threads alive now that were not in the given set. */
    private static int timers(Set<Thread> before)
    {
        // java.util.Timer threads are named "Timer-" by default, which is what this count matches.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) count++;
        return count;
    }
}
