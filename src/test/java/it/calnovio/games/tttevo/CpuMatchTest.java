/*
 * Sets player1 to RANDOMIZER_CPU with one tap and player2 to STRONG_CPU with four taps, then taps
 * START. It then only runs frames until the board screen reports ready. Meanwhile it samples every
 * cell's ambient colour to see both a cross-tinted and a circle-tinted hover. At the end it checks
 * the mark counts and the result banner. The tap helper is shared by the other setup tests.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import app.game.scene.SetupScreen;
import app.math.Vector4;
import app.property.Node;
import game.connect.Cell;
import game.connect.GameResult;
import game.connect.PlayerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CpuMatchTest
{
    @Test
    public void aRandomCpuAgainstAStrongCpuPlaysToTheEndByItself()
    {
        Phone phone = new Phone();
        SetupScreen setup = MatchTest.openSetup(phone);
        tap(phone, setup, setup.player1Button);
        for (int i = 0; i < 4; i++) tap(phone, setup, setup.player2Button);
        assertEquals(PlayerType.RANDOMIZER_CPU, setup.controller.settings.player1);
        assertEquals(PlayerType.STRONG_CPU, setup.controller.settings.player2);
        assertTrue(phone.shown().contains("TILE_S1"));
        assertTrue(phone.shown().contains("TILE_T4"));
        // START sits at the same screen fractions that MatchTest.tapStart uses.
        phone.tap(0.767f, 0.951f);

        BoardScreen screen = null;
        boolean crossHover = false, circleHover = false;
        // Up to 3000 frames, with no taps, for the two CPUs to finish the match.
        for (int i = 0; i < 3000 && (screen == null || !screen.ready); i++)
        {
            phone.frame();
            // The world stays null until the board screen exists.
            if (setup.controller.session.world != null) screen = setup.controller.session.world;
            if (screen != null) for (int c = 0; c < 3; c++) for (int r = 0; r < 3; r++)
            {
                Vector4 ambient = (Vector4) screen.boardView.getCell(c, r).getProperty(Node.AMBIENT_KEY).getValue();
                // A cell counts as cross hover when the second component beats the first by more
                // than 0.2, and as circle hover in the opposite case.
                crossHover |= ambient.getY() > ambient.getX() + 0.2f;
                circleHover |= ambient.getX() > ambient.getY() + 0.2f;
            }
        }
        assertTrue(screen.ready);
        assertTrue(crossHover);
        assertTrue(circleHover);
        int crosses = 0, circles = 0;
        for (Cell cell : screen.session.board.cells)
        {
            if (cell == Cell.CROSS) crosses++;
            if (cell == Cell.CIRCLE) circles++;
        }
        // X moves first, so it has as many marks as O or one more. There are at least three, since
        // no match ends with fewer.
        assertTrue(crosses >= 3 && (crosses == circles || crosses == circles + 1));
        // The expected banner is helpKey for a draw, subtitleKey for a cross win and titleKey
        // otherwise.
        String banner = screen.result == GameResult.DRAW ? "helpKey" : screen.result == GameResult.CROSS_WINS ? "subtitleKey" : "titleKey";
        assertTrue(phone.waitFor(banner, 3));
    }

    /** Taps a tile of the setup screen and waits for the tile to change. */
    static void tap(Phone phone, SetupScreen setup, Node tile)
    {
        // pointOf gives the tile's position as screen fractions under the setup stage root. The
        // second of run time lets the tile update.
        float[] at = Phone.pointOf(SetupScreen.getStageRoot(setup), tile);
        phone.tap(at[0], at[1]);
        phone.run(1);
    }
}
