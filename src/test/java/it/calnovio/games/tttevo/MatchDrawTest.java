/*
 * Plays a full 3x3 human match with no line through the MatchTest helpers. The board must not be
 * ready before any move, and after the last move it must be ready with DRAW. The draw banner
 * helpKey must show without the win banner subtitleKey, and the game-over menu must follow within
 * 20 s.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import game.connect.GameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchDrawTest
{
    @Test
    public void aFullBoardWithNoLineShowsTheDraw()
    {
        Phone phone = new Phone();
        BoardScreen screen = MatchTest.startMatch(phone);
        // X O X / X O O / O X X, in turns from X.
        int[][] moves = {{0, 0}, {1, 0}, {2, 0}, {1, 1}, {1, 2}, {2, 1}, {0, 1}, {0, 2}, {2, 2}};
        for (int[] move : moves)
        {
            // The match ends only on the ninth move.
            assertFalse(screen.ready);
            MatchTest.tapCell(phone, screen, move[0], move[1]);
        }
        assertTrue(screen.ready);
        assertEquals(GameResult.DRAW, screen.result);
        assertTrue(phone.waitFor("helpKey", 3));
        assertFalse(phone.shown().contains("subtitleKey"));
        assertTrue(phone.waitFor("startKey", 20));
    }
}
