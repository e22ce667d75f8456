/*
 * Taps each player tile once, starts the match, opens the pause menu and resumes. It then waits up
 * to 40 s for the CPU-played match to end in the game-over menu. A tap on that menu's top slot
 * does nothing, the middle item starts a new Game session, and the bottom item returns to the
 * setup screen, with the menu gone and the setup taking taps.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import app.game.scene.GameClickHandler;
import app.game.scene.SetupScreen;
import game.connect.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverMenuTest
{
    @Test
    public void afterACpuMatchEndsNewGamePlaysAgainAndExitLeadsToTheSetup()
    {
        Phone phone = new Phone();
        SetupScreen setup = MatchTest.openSetup(phone);
        CpuMatchTest.tap(phone, setup, setup.player1Button);
        CpuMatchTest.tap(phone, setup, setup.player2Button);
        BoardScreen screen = MatchTest.tapStart(phone);
        MenuTest.openMenu(phone);
        phone.tap(MenuTest.ITEM_X, MenuTest.TOP);
        phone.run(1);
        // The menu has closed and the match goes on.
        assertFalse(phone.shown().contains("startKey"));

        assertTrue(phone.waitFor("startKey", 40));
        MenuTest.menuTakesTaps(phone);
        // The game-over menu has no RESUME: a tap where the pause menu showed it does nothing.
        phone.tap(MenuTest.ITEM_X, MenuTest.TOP);
        phone.run(1);
        assertTrue(phone.shown().contains("startKey"));
        Game first = screen.session;
        // The middle item replaces screen.session with a new Game; the assertNotSame checks this.
        phone.tap(MenuTest.ITEM_X, MenuTest.MIDDLE);
        phone.run(1.5);
        assertFalse(phone.shown().contains("startKey"));
        assertNotSame(first, screen.session);
        assertTrue(phone.waitFor("startKey", 40));
        MenuTest.menuTakesTaps(phone);

        phone.tap(MenuTest.ITEM_X, MenuTest.BOTTOM);
        // SLIDER_G shows on the setup screen, which is also what openSetup waits for.
        assertTrue(phone.waitFor("SLIDER_G", 10));
        // Up to 400 frames for the menu to leave the screen.
        for (int i = 0; i < 400 && phone.shown().contains("optionKey"); i++) phone.frame();
        assertFalse(phone.shown().contains("optionKey"));
        assertFalse(phone.shown().contains("exitKey"));
        // A registered GameClickHandler means the setup screen takes taps again.
        assertNotNull(phone.listener(GameClickHandler.class));
    }
}
