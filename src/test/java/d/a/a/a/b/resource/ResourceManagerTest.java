/*
 * Checks two ResourceManager behaviours. A texture that still has a reference after a release
 * stays loaded, is unloaded by ResourceManagerListener.stop and comes back on resume. Releasing
 * and reloading one sound, then asking it for music, leaves the cached music file written for
 * another sound intact. Both tests initialize GameConfig's tree only while ROOT has no groups, so
 * a tree built earlier is not built twice.
 */
package d.a.a.a.b.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.SceneRenderer;
import app.engine.SoundManager;
import app.game.Game;
import app.util.layout.GameConfig;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceManagerTest
{
    public static class Host extends ApplicationEntry
    {
        @Override
        public void startGame() { }
    }

    @Test
    public void aTextureStillReferencedIsUnloadedAndReloadedWithTheApp()
    {
        Host host = Robolectric.buildActivity(Host.class).get();
        ResourceManager manager = new ResourceManager(host);
        Game.viewport = new SceneRenderer(1280, 800);
        if (GameConfig.ROOT.groups.isEmpty())
            GameConfig.resourceTree.initialize();
        TextureResource texture = (TextureResource) GameConfig.ROOT.getGroup(GameConfig.groupKey)
                .getGroup(GameConfig.defaultLockHandle).getResource(GameConfig.textureKey);
        manager.load(texture);
        // With two references, a single release must not unload the texture.
        texture.referenceCount = 2;
        manager.release(texture);
        assertTrue(texture.loaded);

        // The listener wraps the manager: stop unloads even referenced resources, and resume loads
        // them again.
        ResourceManagerListener app = new ResourceManagerListener(manager);
        app.stop();
        assertFalse(texture.loaded);
        app.resume();
        assertTrue(texture.loaded);
    }

    @Test
    public void anUnloadedSoundWritesNoMusicFileOver()
    {
        Host host = Robolectric.buildActivity(Host.class).get();
        Game.application = host;
        Game.soundManager = new SoundManager(host);
        // Enabled so that getMusic and getSound on the resources do their work.
        Game.soundManager.enabled = true;
        ResourceManager manager = new ResourceManager(host);
        if (GameConfig.ROOT.groups.isEmpty())
            GameConfig.resourceTree.initialize();
        ResourceTree sounds = GameConfig.ROOT.getGroup(GameConfig.ROOT_GROUP);
        SoundResource a = (SoundResource) sounds.getResource(GameConfig.SOUND_A);
        SoundResource b = (SoundResource) sounds.getResource(GameConfig.SOUND_B);
        manager.load(a);
        manager.load(b);

        // Sound a's music is requested first, so its bytes go to the cache file checked below. b
        // is then used as a sound, released, reloaded and asked for music.
        a.getMusic();
        b.getSound();
        manager.release(b);
        manager.load(b);
        b.getMusic();
        // The file must still hold a's bytes, a.size long, after b's calls.
        assertEquals(a.size, new File(host.getCacheDir(), "tttevo_msc0").length());
    }
}
