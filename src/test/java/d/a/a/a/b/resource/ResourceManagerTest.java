package d.a.a.a.b.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.SceneRenderer;
import app.game.Game;
import app.util.layout.GameConfig;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;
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
        GameConfig.resourceTree.initialize();
        TextureResource texture = (TextureResource) GameConfig.ROOT.getGroup(GameConfig.groupKey)
                .getGroup(GameConfig.defaultLockHandle).getResource(GameConfig.textureKey);
        manager.load(texture);
        texture.referenceCount = 2;
        manager.release(texture);
        assertTrue(texture.loaded);

        ResourceManagerListener app = new ResourceManagerListener(manager);
        app.stop();
        assertFalse(texture.loaded);
        app.release();
        assertTrue(texture.loaded);
    }
}
