/*
 * Builds one simulated device per test and drives the app frame by frame. Every other action leads
 * back to frame(): the activity is built and the renderer given its surface once in the
 * constructor, and tap, run and waitFor are loops or pairs of frames. The controller and renderer
 * are per instance. shown, alphaOf, musicPlaying and listener read static game state
 * (Game.viewport, TouchManager.listeners, ApplicationEntry.listeners), so they describe whichever
 * app ran last. pointsOf samples a layer's own hit test to find where to tap a node.
 */
package it.calnovio.games.tttevo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.engine.GlRenderer;
import app.engine.Texture;
import app.game.Game;
import app.game.touch.TouchManager;
import app.map.route.RouteLayer;
import app.map.route.audio.ClipPlayable;
import app.property.Node;
import app.util.layout.GameConfig;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone for the start and the tests: launches the activity with the storage permission
 * granted, plays the GL thread's part (the renderer's surface calls, then a frame every 16 ms with
 * the main looper idled between frames), and taps the screen as a finger would.
 */
public final class Phone
{
    /**
     * The screen in pixels, matching the qualifiers w1280dp-h800dp at mdpi, where one dp is one
     * pixel. Tap fractions are scaled by these.
     */
    public static final int WIDTH = 1280, HEIGHT = 800;

    public final ActivityController<TTTEvoActivity> controller;
    public final TTTEvoActivity activity;
    private final GlRenderer renderer;

    public Phone()
    {
        // The host decodes every clip as a device would: two seconds long, ready at once. At its end
        // a clip stops and tells its completion listener, or, looping, plays again from its start.
        // (Robolectric's own end event restarts a looping clip and then schedules its next end a
        // second time, so the ends of a looping clip would double every lap.)
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // A duration of 2000 ms and a preparation delay of 0, so prepare completes at once.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
            // Robolectric's default events are dropped, so the only end of a clip is the event
            // scheduled below.
            info.events.clear();
            info.scheduleEventAtOffset(2000, (player, shadow) -> {
                if (!player.isLooping())
                {
                    shadow.doStop();
                    shadow.invokeCompletionListener();
                    return;
                }
                // Back to 0 while it plays on: the shadow's position is its offset plus the time
                // since it started, and after this event the shadow schedules the next end itself.
                shadow.setCurrentPosition(0);
                shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
            });
            return info;
        });
        // The permission is granted before the activity is built, so its creation already runs
        // with storage allowed. StartTest expects the SNDOPT file to exist right after start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(TTTEvoActivity.class).setup();
        activity = controller.get();
        // No GLSurfaceView drives this renderer, so the surface calls are made here with null GL
        // objects and the WIDTH by HEIGHT size.
        renderer = new GlRenderer(activity);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    }

    /** Draws one frame and lets the main thread run what was posted to it. */
    public void frame()
    {
        renderer.onDrawFrame(null);
        // idleFor advances the main looper's simulated clock by 16 ms and runs what is due. The
        // sleep makes the same time pass for real, because run and waitFor measure
        // System.nanoTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        try { Thread.sleep(16); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /** Runs frames for about this many seconds of real time. */
    public void run(double seconds)
    {
        // For example, run(0.8) loops until 800,000,000 ns pass, which is at most 50 frames at 16
        // ms or more each.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) frame();
    }

    /** Runs frames until a sprite showing this key is on screen, for at most the given seconds. */
    public boolean waitFor(String key, double seconds)
    {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end)
        {
            // The key is checked before each frame, so a key already shown returns true with no
            // frame drawn. The final check after the loop catches a key that appeared in the last
            // frame.
            if (shown().contains(key)) return true;
            frame();
        }
        return shown().contains(key);
    }

    /** A tap at a point given in fractions of the screen, x from the left, y from the top. */
    public void tap(float x, float y)
    {
        // Down and up each get their own frame, so the game sees a press and then a release. For
        // example, tap(0.5f, 0.31f) presses pixel 640, 248.
        touch(MotionEvent.ACTION_DOWN, x * WIDTH, y * HEIGHT);
        frame();
        touch(MotionEvent.ACTION_UP, x * WIDTH, y * HEIGHT);
        frame();
    }

    private void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // The arguments are the down time, the event time, the action, x, y and a meta state of 0.
        // The event is recycled once the activity has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    /** The app goes to the background (another app comes to the front). */
    public void background()
    {
        // Pause then stop, as Android does when another activity covers this one. foreground runs
        // restart, start and resume.
        controller.pause().stop();
    }

    /** The app comes back to the front. */
    public void foreground()
    {
        controller.restart().resume();
    }

    /**
     * The resource keys of the sprites drawn now (alpha above 0.1), in drawing order: layers with
     * a selected camera, then their nodes.
     */
    public List<String> shown()
    {
        // The texture-to-key map is keyed by identity and rebuilt on every call, so textures
        // loaded since the last call are named too.
        Map<Texture, String> names = new IdentityHashMap<>();
        name(GameConfig.resourceTree, names);
        List<String> shown = new ArrayList<>();
        // The lists are copied before iterating because frames can change them. A sprite is named
        // by its first child's texture, and sprites with no named texture are left out.
        for (Object layer : new ArrayList<Object>(Game.viewport.layers))
        {
            RouteLayer routeLayer = (RouteLayer) layer;
            if (routeLayer.camera == null) continue;
            for (Object node : new ArrayList<Object>(routeLayer.nodes))
            {
                Node sprite = (Node) node;
                if (!sprite.visible || sprite.children.isEmpty() || alpha(sprite) <= 0.1f) continue;
                String name = names.get(sprite.children.get(0).texture);
                if (name != null) shown.add(name);
            }
        }
        return shown;
    }

    /** The alpha of the first visible sprite showing this key on a layer with a camera, or 0. */
    public float alphaOf(String key)
    {
        Map<Texture, String> names = new IdentityHashMap<>();
        name(GameConfig.resourceTree, names);
        for (Object layer : new ArrayList<Object>(Game.viewport.layers))
        {
            // Unlike shown, there is no alpha threshold here: a fully faded matching sprite still
            // returns its alpha, which may be 0.
            if (((RouteLayer) layer).camera == null) continue;
            for (Object node : new ArrayList<Object>(((RouteLayer) layer).nodes))
            {
                Node sprite = (Node) node;
                if (sprite.visible && !sprite.children.isEmpty()
                        && key.equals(names.get(sprite.children.get(0).texture))) return alpha(sprite);
            }
        }
        return 0;
    }

    /** Whether a music clip is playing. */
    public boolean musicPlaying()
    {
        for (Object playable : new ArrayList<Object>(ApplicationEntry.listeners))
            if (playable instanceof ClipPlayable && ((ClipPlayable) playable).owner.player.isPlaying()) return true;
        return false;
    }

    /** The registered touch listener of that class (the screen that takes taps now), or null. */
    public <T> T listener(Class<T> type)
    {
        for (Object listener : new ArrayList<Object>(TouchManager.listeners))
            if (type.isInstance(listener)) return type.cast(listener);
        return null;
    }

    /**
     * Where a tap hits this node of the layer, in fractions of the screen (the centre of the
     * pixels whose hit test through the layer's camera returns it), or null if none does.
     */
    public static float[] pointOf(RouteLayer layer, Node node)
    {
        return pointsOf(layer).get(node);
    }

    /** The centre of the screen points where the layer's own hit test finds each of its nodes. */
    public static Map<Node, float[]> pointsOf(RouteLayer layer)
    {
        Map<Node, float[]> sums = new IdentityHashMap<>();
        // A grid every 4 pixels starting at 2 gives 320 × 200 = 64,000 hit tests. For example, a
        // node hit from x 100 to 140 is sampled at 102 to 138, ten points with a mean of 120, so x
        // is 120 / 1280 = 0.094.
        for (int y = 2; y < HEIGHT; y += 4)
            for (int x = 2; x < WIDTH; x += 4)
            {
                Node node = layer.hitTest(x, y);
                if (node == null) continue;
                // Slot 0 sums x, slot 1 sums y and slot 2 counts hits. An entry exists only after
                // its first hit, so the divisor is at least 1.
                float[] sum = sums.computeIfAbsent(node, n -> new float[3]);
                sum[0] += x; sum[1] += y; sum[2]++;
            }
        Map<Node, float[]> points = new IdentityHashMap<>();
        sums.forEach((node, sum) -> points.put(node, new float[] {sum[0] / sum[2] / WIDTH, sum[1] / sum[2] / HEIGHT}));
        return points;
    }

    /** The alpha the sprite is drawn with: float 6 of its first vertex. */
    public static float alpha(Node sprite)
    {
        // Index 6 of the first child's mesh vertex buffer.
        return sprite.children.get(0).mesh.vertexBuffer.get(6);
    }

    private static void name(ResourceTree tree, Map<Texture, String> names)
    {
        // Only the resource key is kept, without its group path. If two keys share a texture, the
        // key put last wins. Resources whose texture is still null are skipped, so they never
        // appear as shown.
        for (Object key : tree.resources.keySet())
        {
            Object resource = tree.resources.get(key);
            if (resource instanceof TextureResource && ((TextureResource) resource).texture != null)
                names.put(((TextureResource) resource).texture, key.toString());
        }
        for (Object key : tree.groups.keySet())
            name((ResourceTree) tree.groups.get(key), names);
    }
}
