/*
 * Loads every resource in GameConfig's tree through a ResourceManager and checks each by kind.
 * Textures must fit the 1280x800 layout, sounds must have their declared size and start with a
 * RIFF header, and models must have a built mesh. The test creates the manager, sets Game.viewport
 * to a 1280x800 SceneRenderer, and initializes the tree before loading anything. Host is the
 * minimal activity that this test and GameSupportTest build under Robolectric.
 */
package app.util.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.engine.SceneRenderer;
import app.engine.Texture;
import app.game.Game;
import d.a.a.a.b.resource.ModelResource;
import d.a.a.a.b.resource.Resource;
import d.a.a.a.b.resource.ResourceManager;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import d.a.a.a.b.resource.TextureResource;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TextureResource scales its bitmap with a Matrix
public class GameConfigTest
{
    /**
     * Its startGame is left empty, so building the activity starts nothing.
     */
    public static class Host extends ApplicationEntry
    {
        @Override
        public void startGame() { }
    }

    /**
     * Per-kind tallies filled by loadAll: index 0 counts textures, 1 sounds and 2 models.
     */
    private final int[] counts = new int[3];
    /**
     * Set by the test before loadAll, which reads it.
     */
    private ResourceManager manager;

    /** Builds the tree and loads every entry from the bundle as the screens do. */
    @Test
    public void everyResourceOfTheTreeLoadsFromTheBundle()
    {
        manager = new ResourceManager(Robolectric.buildActivity(Host.class).get());
        Game.viewport = new SceneRenderer(1280, 800);
        GameConfig.resourceTree.initialize();

        loadAll(GameConfig.ROOT);
        // The whole tree should hold 57 textures, 15 sounds and 3 models.
        assertEquals(57, counts[0]);
        assertEquals(15, counts[1]);
        assertEquals(3, counts[2]);

        // A full-screen page comes out at the layout size.
        LayoutMath.lockHandle = GameConfig.defaultLockHandle;
        // The page is taken from the level group, under the current lock handle, then the sliders
        // group.
        Texture page = ((TextureResource) GameConfig.RESOURCES.getGroup(GameConfig.GROUP_LEVEL)
                .getGroup(LayoutMath.lockHandle).getGroup(GameConfig.GROUP_SLIDERS).getResource(GameConfig.SLIDER_D)).getTexture();
        assertEquals(1280, page.width);
        assertEquals(800, page.height);
        // The padded sizes are the next powers of two at or above the layout size: 1280 pads to
        // 2048 and 800 pads to 1024.
        assertEquals(2048, page.paddedWidth);
        assertEquals(1024, page.paddedHeight);
    }

    /**
     * Works depth-first: it loads this level's resources, then recurses into each group. Any
     * resource that is neither a texture nor a sound is cast to ModelResource, so any other kind
     * would fail with a ClassCastException.
     */
    private void loadAll(ResourceTree tree)
    {
        for (Object value : tree.resources.values())
        {
            Resource resource = (Resource) value;
            manager.load(resource);
            if (resource instanceof TextureResource)
            {
                Texture texture = ((TextureResource) resource).getTexture();
                assertTrue(texture.width > 0 && texture.width <= 1280 && texture.height > 0 && texture.height <= 800);
                counts[0]++;
            }
            else if (resource instanceof SoundResource)
            {
                byte[] data = ((SoundResource) resource).data;
                assertEquals(resource.size, data.length);
                // A RIFF file starts with those four ASCII bytes.
                assertEquals("RIFF", new String(data, 0, 4));
                counts[1]++;
            }
            else
            {
                assertTrue(((ModelResource) resource).getModel().mesh.built);
                counts[2]++;
            }
        }
        for (Object group : tree.groups.values())
            loadAll((ResourceTree) group);
    }
}
