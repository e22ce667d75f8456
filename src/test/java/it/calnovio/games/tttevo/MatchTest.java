/*
 * Holds the helpers that the app-level tests share, and a human match that X wins on row 0.
 * openSetup goes from home through PLAY to the setup screen. tapStart presses START and returns
 * the BoardScreen that owns the registered board listener. startMatch combines the two and waits
 * until the board takes taps, and tapCell taps one cell. Taps are fractions of the screen, and
 * Phone.run advances simulated seconds.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.board.BoardScreen;
import app.game.board.BoardTouchListener;
import app.game.scene.GameClickHandler;
import app.game.scene.SetupScreen;
import app.math.Vector4;
import app.property.Node;
import game.connect.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchTest
{
    /** Home, PLAY: the setup screen once it takes taps. */
    static SetupScreen openSetup(Phone phone)
    {
        // HANDLE_A shows on the home screen; a second of frames runs before PLAY is tapped.
        assertTrue(phone.waitFor("HANDLE_A", 20));
        phone.run(1);
        phone.tap(0.635f, 0.444f);
        assertTrue(phone.waitFor("SLIDER_G", 10));
        phone.run(1.5);
        // The setup screen comes from the registered GameClickHandler.
        return phone.listener(GameClickHandler.class).screen2;
    }

    /** Home, PLAY, START (the setup as it stands), until the board takes taps. */
    static BoardScreen startMatch(Phone phone)
    {
        openSetup(phone);
        BoardScreen screen = tapStart(phone);
        // 3.5 simulated seconds pass before the board takes taps.
        phone.run(3.5);
        return screen;
    }

    /** Taps the setup screen's START and returns the match once its board listener is registered. */
    static BoardScreen tapStart(Phone phone)
    {
        phone.tap(0.767f, 0.951f);
        // Up to 600 frames for the board touch listener to be registered.
        for (int i = 0; i < 600 && phone.listener(BoardTouchListener.class) == null; i++) phone.frame();
        assertNotNull(phone.listener(BoardTouchListener.class));
        // The listener's board owner is the match's screen.
        return (BoardScreen) phone.listener(BoardTouchListener.class).board.owner;
    }

    static void tapCell(Phone phone, BoardScreen screen, int column, int row)
    {
        // pointOf finds the cell node in the board view's world, and the assert fails the test if
        // it is not found. Each tap then runs 0.4 s of frames.
        float[] at = Phone.pointOf(screen.boardView.world, screen.boardView.getCell(column, row));
        assertNotNull(at);
        phone.tap(at[0], at[1]);
        phone.run(0.4);
    }

    @Test
    public void xWinsARowAfterTurnsAndTheGameOverMenuFollows()
    {
        Phone phone = new Phone();
        BoardScreen screen = startMatch(phone);
        // At the start the play sprite is fully opaque.
        assertEquals(1f, Phone.alpha(screen.panel.playSprite), 0.01f);

        tapCell(phone, screen, 0, 0);
        assertEquals(Cell.CROSS, screen.session.board.cells[screen.session.board.indexOf(0, 0)]);
        assertEquals(1f, Phone.alpha(screen.panel.leftArrowSprite), 0.01f);
        // After X's move the left arrow shows fully and the play sprite drops to 0.125.
        assertEquals(0.125f, Phone.alpha(screen.panel.playSprite), 0.01f);
        // A second tap on the taken cell must leave one mark, still a cross, and the cell node
        // still with two children.
        tapCell(phone, screen, 0, 0);
        assertEquals(Cell.CROSS, screen.session.board.cells[screen.session.board.indexOf(0, 0)]);
        assertEquals(1, screen.session.board.getOccupiedCells().size());
        assertEquals(2, screen.boardView.getCell(0, 0).children.size());
        // With the moves X(0,0) O(0,1) X(1,0) O(1,1) X(2,0), X completes row 0.
        tapCell(phone, screen, 0, 1);
        assertEquals(Cell.CIRCLE, screen.session.board.cells[screen.session.board.indexOf(0, 1)]);
        tapCell(phone, screen, 1, 0);
        tapCell(phone, screen, 1, 1);
        tapCell(phone, screen, 2, 0);

        // subtitleKey is the cross-win banner, and helpKey the draw banner.
        assertTrue(phone.waitFor("subtitleKey", 3));
        assertFalse(phone.shown().contains("helpKey"));
        assertEquals(3, screen.winningLine.size());
        boolean flashed = false;
        // Runs until startKey has been shown for 40 frames, up to 1200 frames in all. Meanwhile it
        // samples the fill of cell (1,0), which lies on the winning line, for a flash with both of
        // its first two components above 0.95.
        for (int i = 0, left = 40; i < 1200 && left > 0; i++, left -= phone.shown().contains("startKey") ? 1 : 0)
        {
            phone.frame();
            Vector4 fill = (Vector4) screen.boardView.getCell(1, 0).getProperty(Node.fillColorKey).getValue();
            flashed |= fill.getX() > 0.95f && fill.getY() > 0.95f;
        }
        assertTrue(flashed);
        assertTrue(phone.shown().contains("startKey"));
        assertTrue(phone.shown().contains("exitKey"));
    }
}
