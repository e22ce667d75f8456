/*
 * Saves two bytes under a name through GameSupport, checks that the name then exists and that load
 * fills a buffer with the same bytes, and checks that loading a name never saved throws
 * PlainException. Each test first sets Game.application to a freshly built GameConfigTest.Host
 * activity, and only then calls GameSupport.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.errors.PlainException;
import app.game.Game;
import app.util.layout.GameConfigTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSupportTest
{
    @Test
    public void savedBytesAreFoundAndLoadedBack() throws Exception
    {
        Game.application = Robolectric.buildActivity(GameConfigTest.Host.class).get();
        // The name must be absent before the save, so that the later exists check shows the save
        // created it.
        assertFalse(GameSupport.exists("SNDOPT"));

        GameSupport.save(new byte[] {1, 0}, "SNDOPT");
        assertTrue(GameSupport.exists("SNDOPT"));
        // load fills an array the caller supplies, so the buffer is sized to the two bytes saved.
        byte[] loaded = new byte[2];
        GameSupport.load(loaded, "SNDOPT");
        assertArrayEquals(new byte[] {1, 0}, loaded);
    }

    @Test(expected = PlainException.class)
    public void loadingAMissingNameThrows() throws Exception
    {
        Game.application = Robolectric.buildActivity(GameConfigTest.Host.class).get();
        // Nothing in this test saves "MISSING", so this call must throw PlainException.
        GameSupport.load(new byte[2], "MISSING");
    }
}
