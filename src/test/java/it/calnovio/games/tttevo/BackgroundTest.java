/*
 * Runs the whole app in a Phone harness at 1280x800 landscape. It starts a match, plays a move,
 * sends the app to the background and brings it back. The test checks that music pauses and the
 * menu button texture is unloaded, then that on return the texture reloads, the pause menu opens
 * and music plays again. Choosing the menu's top item closes it, and the next tap places O.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import d.a.a.a.b.resource.TextureResource;
import game.connect.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest
{
    @Test
    public void theBackgroundDuringAMatchPausesMusicAndOpensTheMenu()
    {
        Phone phone = new Phone();
        BoardScreen screen = MatchTest.startMatch(phone);
        MatchTest.tapCell(phone, screen, 0, 0);
        assertTrue(phone.musicPlaying());
        TextureResource menuButton = (TextureResource) GameConfig.resourceRoot.getGroup(GameConfig.screenGroup)
            .getGroup(LayoutMath.lockHandle).getResource(GameConfig.optionKey);
        assertTrue(menuButton.loaded);

        phone.background();
        // Half a second of simulated time passes while the app is in the background.
        phone.run(0.5);
        assertFalse(phone.musicPlaying());
        assertFalse(menuButton.loaded);
        phone.foreground();
        assertTrue(menuButton.loaded);
        // startKey showing within three seconds shows that the menu has opened.
        assertTrue(phone.waitFor("startKey", 3));
        assertTrue(phone.shown().contains("optionKey"));
        assertTrue(phone.musicPlaying());
        MenuTest.menuTakesTaps(phone);

        // The pause menu's top item closes the menu and returns to the match.
        phone.tap(MenuTest.ITEM_X, MenuTest.TOP);
        phone.run(1);
        assertFalse(phone.shown().contains("startKey"));
        MatchTest.tapCell(phone, screen, 0, 1);
        // X played (0,0) before the pause, so this tap places O.
        assertEquals(Cell.CIRCLE, screen.session.board.cells[screen.session.board.indexOf(0, 1)]);
    }
}
