/*
 * Robolectric tests of the engine through its public behaviour: a timed opacity fade, tap delivery
 * and hit testing, layer order, task start time, event queue draining, playable detachment,
 * repeated mesh builds, material copy, string interpolation and unproject on a singular matrix.
 * sprite gives each test the same NodeFactory node, and frame stands in for the render loop, so
 * timing checks run on the real clock with wide margins.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import app.anim.evaluator.Evaluator;
import app.events.EventBus;
import app.events.EventKey;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.game.touch.TouchManager;
import app.map.route.RouteLayer;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.math.Matrix4;
import app.math.Viewport;
import app.node.NodeFactory;
import app.property.Mesh;
import app.property.Node;
import app.property.PropertySet;
import app.property.Material;
import app.property.Vertex;
import app.render.camera.OrthoCamera;
import app.tasks.Task;
import app.tasks.TaskScheduler;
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
        // Padding is set after construction and before create reads it: 256x160 in 256x256 gives
        // half sizes 0.1 by 0.1 and v from 0.1875 to 0.8125.
        texture.paddedWidth = 256;
        texture.paddedHeight = 256;
        return NodeFactory.create(texture, 1, 1, false);
    }

    /** One frame of the GL thread, about 16 ms after the last (the tasks run on the real clock). */
    private static void frame() throws InterruptedException
    {
        // Sleeping first means each update sees at least 16 ms more on the clock, so the
        // half-second loop below runs about 30 frames.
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
        // Target opacity 1.0 over one second; the halfway check allows 0.25 to 0.75 to absorb
        // frame timing.
        Tweener.add(1.0f, segment, sprite.getProperty(Node.KEY_OPACITY));
        fade.addSegment(segment);
        // A one-element array, because a lambda can only capture effectively final locals but may
        // still write into an array.
        fade.addListener(timeline -> ended[0] = true);
        long start = System.nanoTime();
        fade.start();

        while (System.nanoTime() - start < 500000000L)
            frame();
        assertTrue("halfway: " + sprite.opacity, sprite.opacity > 0.25f && sprite.opacity < 0.75f);
        // Steps until the end callback fires, capped at three seconds so a stalled timeline fails
        // the test instead of hanging it.
        while (!ended[0] && System.nanoTime() - start < 3000000000L)
            frame();
        assertTrue(ended[0]);
        assertTrue(System.nanoTime() - start >= 1000000000L);
        assertEquals(1.0f, sprite.opacity, 0);
        // the sprite's vertices carry the opacity as their alpha
        assertEquals(1.0f, sprite.children.get(0).mesh.vertexBuffer.get(6), 0);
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
        layer.addCamera(camera);
        layer.selectCamera(camera);

        final List<Node> hits = new ArrayList<Node>();
        TouchManager touches = new TouchManager(new ApplicationEntry() {
            public void startGame() { }
        });
        touches.addListener(new ListenerAdapter() {
            public void onTap(float x, float y) { hits.add(layer.hitTest(x, y)); }
        });

        // A press and release at one point with pointer 0 makes a tap. The sprite spans 0.1 × 1280
        // = 128 px on each side of x 320, so x 960 lies far outside it.
        TouchManager.addPointer(touches, 0, 320, 200);
        TouchManager.releasePointer(touches, 0, 320, 200);
        TouchManager.addPointer(touches, 0, 960, 200);
        TouchManager.releasePointer(touches, 0, 960, 200);
        assertEquals(Arrays.asList(sprite, null), hits);
    }

    @Test
    public void layersTasksAndEventsWork() throws InterruptedException
    {
        // the first layer goes into an empty renderer, the next one appends
        SceneRenderer renderer = new SceneRenderer(1280, 800);
        RouteLayer first = new RouteLayer(), second = new RouteLayer();
        renderer.addLayer(first, 0);
        renderer.addLayer(second, 1);
        assertEquals(Arrays.asList(first, second), renderer.layers);

        // a task's start instant is the clock reading itself
        Task task = new Task(new TimeSpan(1.0f, DurationUnit.SECOND)) { public void update(long elapsed) { } };
        long before = TaskScheduler.now();
        task.start();
        long after = TaskScheduler.now();
        task.stop();
        // before and after bracket start, so the recorded start must lie between the two clock
        // readings.
        assertTrue(before <= task.startTime.nanos && task.startTime.nanos <= after);

        // a posted event leaves the queue
        EventBus bus = new EventBus();
        bus.post(new EventKey() { }, "tap");
        // join waits up to two seconds for the worker thread, giving it time to take the event off
        // the queue.
        bus.worker.join(2000);
        assertTrue(bus.queue.isEmpty());

        // a detached playable gets no more lifecycle calls
        ApplicationEntry entry = new ApplicationEntry() { public void startGame() { } };
        app.engine.Playable playable = new app.engine.Playable() {
            public void start() { } public void stop() { } public void pause() { } public void resume() { } };
        entry.onAttached(playable);
        entry.onDetached(playable);
        // listeners is static, so it is shared by every entry and every test in this JVM.
        assertFalse(ApplicationEntry.listeners.contains(playable));
    }

    @Test
    public void meshesMaterialsValuesAndUnprojectHoldTheirData()
    {
        // building twice keeps one copy of each vertex
        Mesh mesh = new Mesh();
        mesh.addVertex(new Vertex());
        mesh.build();
        mesh.build();
        assertEquals(1, mesh.meshVertices.size());
        assertEquals(1, mesh.indices.size());
        // a deep copy of a fresh set, whose mesh was never built
        new PropertySet().copy(true, true);

        Material material = new Material();
        // 32 differs from the 0 default, so the check fails if copy skips shininess.
        material.shininess = 32;
        assertEquals(32, material.copy().shininess, 0);

        // an unlisted class steps from the first value to the second
        Evaluator strings = Evaluator.getEvaluator(String.class);
        // At 0.5 the result is still the first value; only at 1.0 does it become the second.
        assertEquals("a", strings.interpolate(0.5f, "a", "b"));
        assertEquals("b", strings.interpolate(1.0f, "a", "b"));

        // a model flat on one axis has no inverse
        Matrix4 projection = new Matrix4(), flat = new Matrix4();
        projection.setIdentity();
        flat.setIdentity();
        // Index 10 is the third diagonal entry in both row- and column-major order; zeroing it
        // makes the determinant 0.
        flat.values[10] = 0;
        try {
            new Viewport(100, 100, 0, 1, projection, flat).unproject(50, 50, 0);
            // fail throws AssertionError, which the RuntimeException catch does not take, so a
            // missing throw still fails the test.
            fail();
        } catch (RuntimeException expected) { }
    }
}
