/*
 * Walks the setup screen: each tile is tapped through its values, the hint marker is checked to
 * move between at least two places, back is checked to go home, and start is checked to open a
 * match built from the same settings object. Finally it leaves a match through the menu and goes
 * home straight away, checking that no thread threw an uncaught error. ready() is the common gate
 * before every tap. While waiting, it also records each hint position it sees in the hints set.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.scene.GameClickHandler;
import app.game.scene.SetupScreen;
import app.property.Node;

import game.connect.BoardSize;
import game.connect.GameSettings;
import game.connect.PlayerType;
import game.connect.WinLength;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTest
{
    private Phone phone;
    private final Set<String> hints = new HashSet<>();

    /** The setup screen once it takes taps again (its click handler registered, no crossfade). */
    private SetupScreen ready()
    {
        // One frame follows each failed check, for at most 300 frames.
        for (int i = 0; i < 300; i++, phone.frame())
        {
            GameClickHandler handler = phone.listener(GameClickHandler.class);
            if (handler != null && phone.shown().contains("BOARD_TILE"))
                hints.add(handler.screen2.hintMarker.shading.position.getX() + "," + handler.screen2.hintMarker.shading.position.getY());
            // busy holds during the screen's crossfade, and taps made then would be lost.
            if (handler != null && !handler.screen2.busy) return handler.screen2;
        }
        throw new AssertionError("the setup screen takes no taps");
    }

    private void cycle(Function<SetupScreen, Node> tile, String... keys)
    {
        for (String key : keys)
        {
            SetupScreen screen = ready();
            // The tap point comes from the stage's own hit test, so the tiles are found wherever
            // the layout puts them.
            float[] point = Phone.pointOf(SetupScreen.getStage(screen), tile.apply(screen));
            phone.tap(point[0], point[1]);
            assertTrue(key, phone.waitFor(key, 3));
            phone.run(0.7);
            // For board-size tiles, some TILE_W sprite must be shown exactly when the key is
            // TILE_V2. With TILE_V1 no win-length tile may show, and with TILE_V2 one must.
            assertFalse(phone.shown().toString(), key.startsWith("TILE_V") && phone.shown().stream()
                    .anyMatch(shown -> shown.startsWith("TILE_W")) != key.equals("TILE_V2"));
        }
    }

    @Test
    public void tilesCycleTheHintToursResetGoesHomeAndStartOpensTheMatch() throws Exception
    {
        phone = new Phone();
        assertTrue(phone.waitFor("HANDLE_A", 20));
        phone.run(1);
        phone.tap(0.635f, 0.444f);
        assertTrue(phone.waitFor("SLIDER_D", 5));
        assertTrue(phone.shown().containsAll(java.util.List.of("TILE_S0", "TILE_T0", "TILE_U0", "TILE_V0")));
        GameSettings settings = ready().controller.settings;
        // Up to 1500 frames for the hint to reach a second position.
        for (int i = 0; i < 1500 && hints.size() < 2; i++, phone.frame()) ready();
        assertTrue(hints.toString(), hints.size() >= 2);

        // Player 1 steps through S1 to S4, where S4 means STRONG_CPU, and a fifth tap wraps it
        // back to S0.
        cycle(s -> s.player1Button, "TILE_S1", "TILE_S2", "TILE_S3", "TILE_S4");
        assertEquals(PlayerType.STRONG_CPU, settings.player1);
        cycle(s -> s.player1Button, "TILE_S0");
        cycle(s -> s.player2Button, "TILE_T1", "TILE_T2", "TILE_T3", "TILE_T4", "TILE_T0");
        cycle(s -> s.firstPlayerButton, "TILE_U1", "TILE_U2", "TILE_U0");
        // The win-length tile is tapped only after TILE_V2, the one board size that shows it.
        cycle(s -> s.boardSizeButton, "TILE_V1", "TILE_V2");
        cycle(s -> s.winLengthButton, "TILE_W1");
        assertEquals(WinLength.FOUR_IN_A_ROW, settings.winLength);
        cycle(s -> s.winLengthButton, "TILE_W2");
        cycle(s -> s.boardSizeButton, "TILE_V0");
        assertEquals(PlayerType.HUMAN, settings.player2);
        assertEquals(BoardSize.SMALL, settings.boardSize);

        // The button at the bottom left goes back to home, which must clear the setup's SLIDER_D.
        phone.tap(0.204f, 0.952f);
        assertTrue(phone.waitFor("HANDLE_A", 10));
        phone.run(1.5);
        assertFalse(phone.shown().contains("SLIDER_D"));

        phone.tap(0.635f, 0.444f);
        assertTrue(phone.waitFor("SLIDER_D", 5));
        SetupScreen screen = ready();
        cycle(s -> s.boardSizeButton, "TILE_V1");
        // The button at the bottom right starts the match. The session's world appears some frames
        // later, hence the loop of up to 200 frames.
        phone.tap(0.767f, 0.951f);
        for (int i = 0; i < 200 && screen.controller.session.world == null; i++) phone.frame();
        assertNotNull(screen.controller.session.world);
        assertSame(settings, screen.controller.session.world.config);
        // With TILE_V1 chosen, the match board is 4 wide.
        assertEquals(4, screen.controller.session.world.config.getWidth());
        phone.run(3);
        assertFalse(phone.shown().contains("SLIDER_D"));

        // Back from the match, BACK at once: Home comes with no error, and PLAY opens the setup.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // This catches exceptions thrown on other threads. An error on the test thread fails the
        // test directly.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        MenuTest.openMenu(phone);
        MenuTest.confirm(phone, MenuTest.BOTTOM);
        // Waits up to 600 frames for the setup screen's click handler after the exit, then taps
        // back before anything else happens.
        for (int i = 0; i < 600 && phone.listener(GameClickHandler.class) == null; i++) phone.frame();
        phone.tap(0.204f, 0.952f);
        assertTrue(phone.waitFor("HANDLE_A", 10));
        phone.run(1.5);
        assertTrue(thrown.toString(), thrown.isEmpty());
        phone.tap(0.635f, 0.444f);
        assertTrue(phone.waitFor("SLIDER_D", 5));
    }
}
