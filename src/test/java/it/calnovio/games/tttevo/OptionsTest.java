/*
 * Toggles music and sound on the options screen. After each tap it checks the two bytes saved
 * under SNDOPT, the sound manager's flags and whether music plays. It then leaves the screen and
 * reopens it to see that the toggles show the saved state.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.Game;
import app.support.GameSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest
{
    private static byte[] saved() throws Exception
    {
        // Byte 0 is 1 while music is off and byte 1 is 1 while sound is off, as the traced values
        // {1,0}, {1,1} and {0,1} below show.
        byte[] settings = new byte[2];
        GameSupport.load(settings, "SNDOPT");
        return settings;
    }

    @Test
    public void togglesAreSavedAppliedAndShownAgainAfterBack() throws Exception
    {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("HANDLE_B", 20));
        phone.run(1);
        phone.tap(0.464f, 0.267f);
        assertTrue(phone.waitFor("TITLE_LABEL", 5));
        assertTrue(phone.waitFor("INFO_LABEL", 5));
        phone.run(1.5);

        // The music toggle: its sprite changes from TITLE_LABEL to BACKDROP.
        phone.tap(0.50f, 0.255f);
        assertTrue(phone.waitFor("BACKDROP", 2));
        phone.run(0.5);
        assertFalse(phone.shown().contains("TITLE_LABEL"));
        assertArrayEquals(new byte[] {1, 0}, saved());
        assertFalse(phone.musicPlaying());
        assertFalse(Game.soundManager.musicEnabled);
        // Music switched off stays off when the app comes back from the background.
        phone.background();
        phone.foreground();
        phone.run(0.5);
        assertFalse(phone.musicPlaying());

        // The sound toggle, one row lower: INFO_LABEL gives way to BANNER_LABEL.
        phone.tap(0.50f, 0.538f);
        assertTrue(phone.waitFor("BANNER_LABEL", 2));
        phone.run(0.5);
        assertFalse(phone.shown().contains("INFO_LABEL"));
        assertArrayEquals(new byte[] {1, 1}, saved());
        assertFalse(Game.soundManager.soundEnabled);

        // Music is turned back on while sound stays off, which gives {0,1}. Music must resume
        // playing at once.
        phone.tap(0.50f, 0.255f);
        assertTrue(phone.waitFor("TITLE_LABEL", 2));
        phone.run(0.5);
        assertArrayEquals(new byte[] {0, 1}, saved());
        assertTrue(phone.musicPlaying());
        assertTrue(Game.soundManager.musicEnabled);

        // The button at the bottom left leads back to home (HANDLE_B).
        phone.tap(0.206f, 0.937f);
        assertTrue(phone.waitFor("HANDLE_B", 10));
        assertFalse(phone.shown().contains("FOOTER_LABEL"));
        phone.run(1);

        // The reopened screen shows music on (TITLE_LABEL) and sound off (BANNER_LABEL, no
        // INFO_LABEL), matching the saved bytes.
        phone.tap(0.464f, 0.267f);
        assertTrue(phone.waitFor("BANNER_LABEL", 5));
        assertTrue(phone.shown().contains("TITLE_LABEL"));
        assertFalse(phone.shown().contains("INFO_LABEL"));
    }
}
