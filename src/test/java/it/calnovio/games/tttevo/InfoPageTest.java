/*
 * Starting from home, where HANDLE_C shows, opens the info page twice by tapping (0.200, 0.152).
 * Each time it checks that HANDLE_D and HANDLE_E appear and HANDLE_A is hidden, and that
 * HANDLE_E's alpha swings by more than 0.2 over 150 frames. It then taps back at (0.200, 0.9425)
 * and waits for HANDLE_A and HANDLE_B to return with HANDLE_D gone. The second round shows the
 * page reopens after coming back.
 */
package it.calnovio.games.tttevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoPageTest
{
    @Test
    public void thePageOpensPulsesAndGoesBackHomeTwice() throws Exception
    {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("HANDLE_C", 20));
        for (int round = 0; round < 2; round++)
        {
            phone.run(1);
            phone.tap(0.200f, 0.152f);
            assertTrue(phone.waitFor("HANDLE_D", 5));
            assertTrue(phone.waitFor("HANDLE_E", 5));
            assertFalse(phone.shown().contains("HANDLE_A"));
            float low = 1, high = 0;
            // A frame runs after each sample; low starts at 1 and high at 0, so any alpha replaces
            // them.
            for (int i = 0; i < 150; i++, phone.frame())
            {
                low = Math.min(low, phone.alphaOf("HANDLE_E"));
                high = Math.max(high, phone.alphaOf("HANDLE_E"));
            }
            assertTrue(high - low > 0.2f);

            phone.tap(0.200f, 0.9425f);
            assertTrue(phone.waitFor("HANDLE_A", 10));
            phone.run(1.5);
            assertFalse(phone.shown().contains("HANDLE_D"));
            assertTrue(phone.waitFor("HANDLE_B", 5));
        }
    }
}
