package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.game.touch.TouchManager;
import app.map.route.RouteLayer;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.node.NodeFactory;
import app.property.Node;
import app.render.camera.OrthoCamera;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.tween.Tweener;
import d.a.a.a.b.cache.CacheHolder;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
    /** A 256x160 image in a 256x256 texture, as TextureResource leaves it. */
    private static Node sprite()
    {
        Texture texture = new Texture(Bitmap.createBitmap(256, 160, Bitmap.Config.ARGB_8888));
        texture.format = 256;
        texture.filter = 256;
        return NodeFactory.create(texture, 1, 1, false);
    }

    /** One frame of the GL thread, about 16 ms after the last (the tasks run on the real clock). */
    private static void frame() throws InterruptedException
    {
        Thread.sleep(16);
        Game.getTimer().updateTasks();
    }

    @Test
    public void aOneSecondFadeTakesItsTimeFrameByFrame() throws InterruptedException
    {
        Node sprite = sprite();
        final boolean[] ended = { false };
        Timeline fade = CacheHolder.getInstance().createTimeline();
        Segment segment = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        Tweener.add(1.0f, segment, sprite.getProperty(Node.KEY_OPACITY));
        fade.addSegment(segment);
        fade.addListener(timeline -> ended[0] = true);
        long start = System.nanoTime();
        fade.start();

        while (System.nanoTime() - start < 500000000L)
            frame();
        assertTrue("halfway: " + sprite.opacity, sprite.opacity > 0.25f && sprite.opacity < 0.75f);
        while (!ended[0] && System.nanoTime() - start < 3000000000L)
            frame();
        assertTrue(ended[0]);
        assertTrue(System.nanoTime() - start >= 1000000000L);
        assertEquals(1.0f, sprite.opacity, 0);
        // the sprite's vertices carry the opacity as their alpha
        assertEquals(1.0f, sprite.children.get(0).mainState.vertexBuffer.get(6), 0);
    }

    @Test
    public void aTapOverASpriteReachesTheListenerAndHitsItAndATapBesideHitsNone()
    {
        Game.setViewport(new SceneRenderer(1280, 800));
        final RouteLayer layer = new RouteLayer();
        Node sprite = sprite();
        // left and up of the centre: pixel (320, 200) on the 1280x800 screen
        sprite.shading.setX(-0.25f);
        sprite.shading.setY(0.25f);
        layer.addPoint(sprite);
        OrthoCamera camera = new OrthoCamera(1.0f, 1.0f, 20.0f);
        layer.addRoute(camera);
        layer.selectRoute(camera);

        final List<Node> hits = new ArrayList<Node>();
        TouchManager touches = new TouchManager(new ApplicationEntry() {
            public void startGame() { }
        });
        touches.addListener(new ListenerAdapter() {
            public void onMove(float x, float y) { hits.add(layer.hitTest(x, y)); }
        });

        TouchManager.addPointer(touches, 0, 320, 200);
        TouchManager.releasePointer(touches, 0, 320, 200);
        TouchManager.addPointer(touches, 0, 960, 200);
        TouchManager.releasePointer(touches, 0, 960, 200);
        assertEquals(Arrays.asList(sprite, null), hits);
    }
}
