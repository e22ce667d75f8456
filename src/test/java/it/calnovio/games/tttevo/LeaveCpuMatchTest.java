/*
 * Makes both players CPUs and sets the board to LARGE, then starts a match. It waits for the cross
 * SolverPlayer's search to finish, pauses the solver, and leaves the match from the menu.
 * Unpausing lets it go on after the board is gone. A following 3x3 match must then play to its
 * end, and no thread may have thrown.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import app.game.scene.GameClickHandler;
import app.game.scene.SetupScreen;
import game.connect.BoardSize;
import game.solver.SolverPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveCpuMatchTest
{
    @Test
    public void leavingAStrongCpuMatchMidSearchThrowsOnNoThreadAndTheNextMatchPlays()
    {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // The handler is installed before the app starts, so an uncaught throwable from any thread
        // lands in the list.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        Phone phone = new Phone();
        SetupScreen setup = MatchTest.openSetup(phone);
        for (int i = 0; i < 4; i++)
        {
            CpuMatchTest.tap(phone, setup, setup.player1Button);
            CpuMatchTest.tap(phone, setup, setup.player2Button);
        }
        // Two taps bring the board size to LARGE.
        CpuMatchTest.tap(phone, setup, setup.boardSizeButton);
        CpuMatchTest.tap(phone, setup, setup.boardSizeButton);
        assertEquals(BoardSize.LARGE, setup.controller.settings.boardSize);
        BoardScreen first = MatchTest.tapStart(phone);
        SolverPlayer cross = (SolverPlayer) first.session.crossPlayer;
        // Up to 600 frames until the cross player has a solver that reports finished.
        for (int i = 0; i < 600 && (cross.solver == null || !cross.solver.finished); i++) phone.frame();
        // The search is held until the match has been left, then goes on.
        cross.solver.paused = true;

        MenuTest.openMenu(phone);
        // The bottom item, once confirmed, leaves the match.
        MenuTest.confirm(phone, MenuTest.BOTTOM);
        assertTrue(phone.waitFor("SLIDER_G", 10));
        // The match's board becomes null once it has been left.
        for (int i = 0; i < 600 && first.session.board != null; i++) phone.frame();
        assertTrue(cross.solver.finished);
        cross.solver.paused = false;
        for (int i = 0; i < 600 && phone.listener(GameClickHandler.class) == null; i++) phone.frame();
        // The next match, on 3x3 to be short, plays to its end.
        SetupScreen again = phone.listener(GameClickHandler.class).screen2;
        // One more tap moves the size on from LARGE, to 3x3.
        CpuMatchTest.tap(phone, again, again.boardSizeButton);
        // Waits until the setup takes taps and is no longer busy.
        for (int i = 0; i < 600 && (phone.listener(GameClickHandler.class) == null || again.busy); i++) phone.frame();
        BoardScreen next = MatchTest.tapStart(phone);
        for (int i = 0; i < 3000 && !next.ready; i++) phone.frame();
        assertTrue(next.ready);
        // The list's text is the failure message, so anything thrown shows up.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }
}
