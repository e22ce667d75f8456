/*
 * Checks that pausing and resuming a StreamPlayable pauses and resumes the pool stream of the
 * looping sound it wraps, through a Robolectric shadow that records calls instead of touching
 * audio.
 */
package app.map.route.audio;

import static org.junit.Assert.assertEquals;

import android.media.SoundPool;

import app.engine.SoundManager;
import app.game.Game;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundStreamTest.Pool.class)
public class SoundStreamTest
{
    /** The host's pool, which hands out stream 1 for every play, noting what is paused and resumed. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool
    {
        /**
         * Static, so calls made through whichever shadow instance Robolectric creates gather in
         * one list the test can read.
         */
        static final List<String> calls = new ArrayList<String>();

        @Implementation
        protected void pause(int streamId) { calls.add("pause " + streamId); }

        @Implementation
        protected void resume(int streamId) { calls.add("resume " + streamId); }
    }

    @Test
    public void aLoopingSoundIsPausedAndResumedWithTheApp()
    {
        // Game.application and Game.soundManager are static, set here before the sound is made
        // from the manager's pool.
        Game.application = new ApplicationEntry() { public void startGame() { } };
        Game.soundManager = new SoundManager(Game.application);
        SoundStream sound = new SoundStream(7, Game.soundManager.soundPool);
        sound.play(1.0f, true);

        StreamPlayable app = new StreamPlayable(sound);
        app.pause();
        app.resume();
        // Exact equality: one pause and one resume, both on stream 1, in that order and nothing
        // else.
        assertEquals(Arrays.asList("pause 1", "resume 1"), Pool.calls);
    }
}
