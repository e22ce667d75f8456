package game.solver;

import static org.junit.Assert.assertEquals;

import app.util.layout.GameConfig;
import game.connect.Cell;
import game.connect.Game;
import game.connect.GameSettings;
import game.connect.PlayerType;
import it.calnovio.games.tttevo.TTTEvoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest
{
    @Test
    public void aCpuThatCanWinAtOnceTakesTheWinningCellRatherThanBlock() throws Exception
    {
        // The activity's onCreate sets up the resource and sound managers the CPU's sounds need.
        Robolectric.buildActivity(TTTEvoActivity.class).setup();
        GameConfig.resourceTree.initialize();
        GameSettings settings = new GameSettings();
        settings.player2 = PlayerType.STRONG_CPU;
        Game game = new Game(settings);
        assertEquals(Difficulty.STRONG, ((Manager) game.circlePlayer).difficulty);

        // O O . / X X . / O X X once the human X takes the middle; then O, the CPU, moves.
        Cell[] cells = game.board.cells;
        cells[0] = cells[1] = cells[6] = Cell.CIRCLE;
        cells[3] = cells[7] = cells[8] = Cell.CROSS;
        game.placeMark(1, 1);

        // The search starts 500 ms later on a timer thread and places from its own thread.
        for (long end = System.currentTimeMillis() + 10000; cells[2] == Cell.VUOTA && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertEquals(Cell.CIRCLE, cells[2]);
    }
}
