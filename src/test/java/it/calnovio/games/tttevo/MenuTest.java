/*
 * Drives a running match's in-game menu through the simulated Phone: it opens the menu from its
 * button, resumes, starts a new game, exits to home, and answers yes or no prompts. After each
 * step it checks whose mark comes next and how many interstitial ads were shown. The helpers are
 * static so SetupTest can reuse them. openMenu needs a match whose board takes taps, and confirm
 * needs a menu that already takes taps.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ads.AdManager;
import app.game.board.BoardScreen;
import app.game.board.BoardTouchListener;
import app.game.board.GestureHandler;
import game.connect.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest
{
    /**
     * Tap points as fractions of the screen. Phone.tap multiplies them by 1280 and 800, so the
     * menu button at 0.925, 0.88 is pixel 1184, 704. TOP, MIDDLE and BOTTOM are the rows of the
     * menu items and of the prompt's answers.
     */
    static final float MENU_X = 0.925f, MENU_Y = 0.88f, ITEM_X = 0.5f, TOP = 0.31f, MIDDLE = 0.5f, BOTTOM = 0.69f;

    static void openMenu(Phone phone)
    {
        phone.tap(MENU_X, MENU_Y);
        // Seeing startKey only proves the menu is drawn. Its listener registers later, so
        // menuTakesTaps must run before the next tap lands.
        assertTrue(phone.waitFor("startKey", 3));
        menuTakesTaps(phone);
        assertTrue(phone.shown().contains("exitKey"));
    }

    /** Frames until the menu's touch listener is registered (at the end of its fly-in). */
    static void menuTakesTaps(Phone phone)
    {
        // At most 300 frames, and each sleeps 16 ms, so the wait lasts at least 4.8 seconds of
        // real time before the assertion fails.
        for (int i = 0; i < 300 && phone.listener(GestureHandler.class) == null; i++) phone.frame();
        assertNotNull(phone.listener(GestureHandler.class));
    }

    /** Taps a menu item that asks yes or no, then yes. */
    static void confirm(Phone phone, float item)
    {
        phone.tap(ITEM_X, item);
        // MIDDLE_TEXTURE marks the prompt. The 0.8 s of frames let it settle, because a tap made
        // earlier would not reach the prompt's answers.
        assertTrue(phone.waitFor("MIDDLE_TEXTURE", 3));
        phone.run(0.8);
        phone.tap(ITEM_X, MIDDLE);
    }

    static Cell cell(BoardScreen screen, int column, int row)
    {
        // indexOf turns a column and row into the index of the flat cells array.
        return screen.session.board.cells[screen.session.board.indexOf(column, row)];
    }

    @Test
    public void resumeNewGameAndExitFromTheMenuButton()
    {
        Phone phone = new Phone();
        BoardScreen screen = MatchTest.startMatch(phone);
        MatchTest.tapCell(phone, screen, 0, 0);
        // The first mark of a match is a cross, so the next one must be a circle unless the match
        // restarted.
        assertEquals(Cell.CROSS, cell(screen, 0, 0));

        openMenu(phone);
        assertTrue(phone.shown().contains("titleKey"));
        // AdManager.interstitial is static and outlives each test, so the checks count ads
        // relative to this baseline rather than from zero.
        int shown = AdManager.interstitial.shownCount;
        // Taps beside the items show no ad.
        phone.tap(0.1f, 0.1f);
        phone.tap(0.1f, 0.1f);
        assertEquals(shown, AdManager.interstitial.shownCount);
        phone.tap(ITEM_X, TOP);
        phone.run(1);
        assertFalse(phone.shown().contains("startKey"));
        // A circle here proves that resume kept the match and its turn order.
        MatchTest.tapCell(phone, screen, 0, 1);
        assertEquals(Cell.CIRCLE, cell(screen, 0, 1));

        openMenu(phone);
        // The MIDDLE item opens its prompt, and an ad is shown at that point (count + 1), before
        // any answer.
        phone.tap(ITEM_X, MIDDLE);
        assertTrue(phone.waitFor("FRONT_TEXTURE", 3));
        phone.run(0.8);
        assertFalse(phone.shown().contains("startKey"));
        assertEquals(shown + 1, AdManager.interstitial.shownCount);
        // BOTTOM in the prompt is no, which leads back to the menu. Nothing is restarted, so the
        // count rises only when the yes below is tapped.
        phone.tap(ITEM_X, BOTTOM);
        assertTrue(phone.waitFor("startKey", 3));
        menuTakesTaps(phone);
        assertFalse(phone.shown().contains("FRONT_TEXTURE"));
        confirm(phone, MIDDLE);
        phone.run(3);
        assertEquals(shown + 2, AdManager.interstitial.shownCount);
        // Starting a new game replaces the BoardScreen, so the new one is reached through the
        // registered board listener's owner.
        BoardScreen again = (BoardScreen) phone.listener(BoardTouchListener.class).board.owner;
        assertTrue(again.session.board.getOccupiedCells().isEmpty());
        // A new game before any mark: the board stays empty and takes the first mark.
        openMenu(phone);
        confirm(phone, MIDDLE);
        phone.run(3);
        assertTrue(again.session.board.getOccupiedCells().isEmpty());
        MatchTest.tapCell(phone, again, 1, 1);
        assertEquals(Cell.CROSS, cell(again, 1, 1));

        openMenu(phone);
        confirm(phone, BOTTOM);
        assertTrue(phone.waitFor("SLIDER_G", 10));
        // Up to 400 frames for the home screen's transition to finish before a new match starts.
        for (int i = 0; i < 400 && phone.shown().contains("optionKey"); i++) phone.frame();
        assertFalse(phone.shown().contains("optionKey"));
        assertFalse(phone.shown().contains("FRONT_TEXTURE"));
        BoardScreen next = MatchTest.tapStart(phone);
        phone.run(3.5);
        MatchTest.tapCell(phone, next, 2, 2);
        // A cross again proves that the match opened from home is fresh.
        assertEquals(Cell.CROSS, cell(next, 2, 2));

        // Exit, no, resume: the background opens the menu again, and its resume goes on.
        openMenu(phone);
        phone.tap(ITEM_X, BOTTOM);
        assertTrue(phone.waitFor("FRONT_TEXTURE", 3));
        phone.run(0.8);
        phone.tap(ITEM_X, BOTTOM);
        assertTrue(phone.waitFor("startKey", 3));
        menuTakesTaps(phone);
        phone.tap(ITEM_X, TOP);
        phone.run(1);
        assertFalse(phone.shown().contains("startKey"));
        // Going to the background with the menu closed brings the menu back on return. Its resume
        // then hands taps back to the same match, which still expects a circle.
        phone.background();
        phone.foreground();
        assertTrue(phone.waitFor("startKey", 3));
        menuTakesTaps(phone);
        phone.tap(ITEM_X, TOP);
        phone.run(1);
        MatchTest.tapCell(phone, next, 0, 0);
        assertEquals(Cell.CIRCLE, cell(next, 0, 0));
    }
}
