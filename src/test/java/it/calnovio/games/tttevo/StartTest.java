/*
 * Checks start-up. The splash texture shows as soon as the Phone is built, and the SNDOPT file
 * already exists with two zero bytes, which OptionsTest reads as music and sound on. The three
 * home handles then appear in turn, the splash is gone and music plays.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.support.GameSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
    @Test
    public void theSplashAndTheIntroFadeIntoHomeWithMusicPlaying() throws Exception
    {
        Phone phone = new Phone();
        assertTrue(phone.shown().contains("textureKey"));
        byte[] settings = new byte[2];
        assertTrue(GameSupport.exists("SNDOPT"));
        GameSupport.load(settings, "SNDOPT");
        // A fresh byte[2] is all zeros, so this asserts that nothing was switched off.
        assertArrayEquals(new byte[2], settings);

        assertTrue(phone.waitFor("HANDLE_A", 20));
        assertTrue(phone.waitFor("HANDLE_B", 5));
        assertTrue(phone.waitFor("HANDLE_C", 5));
        assertEquals(false, phone.shown().contains("textureKey"));
        assertTrue(phone.musicPlaying());
    }
}
