/*
 * Options screen actor whose world is placed on layer 0 of the game viewport. refreshButtons turns
 * the stored settings bytes into the sound and music flags, marks the matching groups and starts
 * the wave animation after a one-second timeline. OptionsTouchHandler reads and flips the same
 * flags and bytes on each tap. release cancels the wave and hands the screen's resources back to
 * the scene.
 */
package app.game.scene;

import app.engine.Texture;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.map.route.RouteLayer;
import app.map.route.audio.SoundStream;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.render.camera.OrthoCamera;
import d.a.a.a.b.resource.SoundResource;
import d.a.a.a.b.resource.TextureResource;
import app.scene.Actor;
import app.tasks.Task;
import app.time.DurationUnit;
import app.time.TimeSpan;
import d.a.a.a.b.cache.CacheHolder;
import java.util.Timer;

/**
 * Options screen actor. It holds the screen resources, the sound and music toggle groups, the
 * touch handler and the running wave animation.
 */
public class OptionsScreen extends Actor {
    /**
     * Length of the cross-fade that OptionsTouchHandler plays when a toggle switches between its
     * two groups.
     */
    public static final TimeSpan FADE_DURATION = new TimeSpan(0.25f, DurationUnit.SECOND);
    public TextureResource backdrop = null;
    public SoundStream clickSound;
    public TextureResource bannerLabel = null;
    public Node defaultGroup = null;
    public TextureResource footerLabel = null;
    public TextureResource infoLabel = null;
    public OrthoCamera boardModel = null;
    public Texture exitRegion = null;
    public TextureResource titleLabel = null;
    public Texture helpRegion = null;
    public Texture musicRegion = null;
    /**
     * Tracks settings[0]: it is true while that byte is 0. refreshButtons sets it from the byte,
     * and the touch handler flips both together.
     */
    public boolean musicEnabled = true;
    public Node musicOffGroup = null;
    public Node musicOnGroup = null;
    public Texture pauseRegion = null;
    public Texture playRegion = null;
    public TextureResource scoreLabel = null;
    /**
     * Stored option bytes, with index 0 for music and index 1 for sound, and 0 meaning on. The
     * array must hold at least two bytes before refreshButtons runs or a toggle is tapped.
     */
    public byte[] settings = null;
    /**
     * showOverlay creates a handler only while this field is null, and hideOverlayLater acts only
     * while it is set.
     */
    public ListenerAdapter touchHandler = null;
    public Node playerGroup = null;
    public Texture resetRegion = null;
    public SoundResource resourceLoader;
    public Node resultGroup = null;
    public SceneController session = null;
    public Texture soundRegion = null;
    /**
     * Tracks settings[1] in the same way that musicEnabled tracks settings[0].
     */
    public boolean soundEnabled = true;
    public Node soundOffGroup = null;
    public Node soundOnGroup = null;
    public TextureResource statusLabel = null;
    /**
     * Task of the wave animation; it is null until one starts and again after cancelWaveAnimation.
     */
    public Task runningAnimation = null;

    /**
     * Static accessor for the actor's world, which OptionsTouchHandler hit-tests on each tap.
     */
    public static RouteLayer getRoot(OptionsScreen screen) {
        return screen.world;
    }

    @Override // app.scene.Actor
    public void addToWorld() {
        Game.viewport.setLayer(this.world, 0);
    }

    /**
     * A null controller is rejected with IllegalArgumentException.
     */
    public OptionsScreen(SceneController controller) {
        if (controller != null) {
            this.session = controller;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * At most one touch handler exists at a time. It is created now, and ReleaseTask runs 100 ms
     * later on a new Timer thread.
     */
    public void showOverlay() {
        if (this.touchHandler == null) {
            this.touchHandler = new OptionsTouchHandler(this);
            new Timer().schedule(new ReleaseTask(this), 100);
        }
    }

    /**
     * Ticks every 10 ms. Any earlier animation in the field is overwritten without being stopped;
     * cancelWaveAnimation is what stops it.
     */
    public final void startWaveAnimation() {
        this.runningAnimation = new SineAnimation(this, new TimeSpan(10, DurationUnit.MILLISECOND));
        this.runningAnimation.start();
    }

    /**
     * With no running animation, this only clears the field.
     */
    public final void cancelWaveAnimation() {
        if (this.runningAnimation != null) {
            this.runningAnimation.stop();
        }
        this.runningAnimation = null;
    }

    public static void kickWaveAnimation(OptionsScreen controller) {
        controller.startWaveAnimation();
    }

    /**
     * The wave stops at once; the session's world is released when the one-second timeline ends.
     */
    public void resetAfterDelay() {
        // The timeline's only segment sets no values, so it acts purely as a one-second delay
        // before ClearPendingListener reacts.
        Timeline tween = CacheHolder.getInstance().newPending();
        tween.addSegment(new Segment(new TimeSpan(1.0f, DurationUnit.SECOND)));
        tween.start();
        cancelWaveAnimation();
        tween.addListener(new ClearPendingListener(this));
    }

    /**
     * Requires settings to hold at least two bytes. settings[1] == 0 means sound on and
     * settings[0] == 0 means music on; any other value means off.
     */
    public void refreshButtons() {
        Timeline playback = CacheHolder.getInstance().newPending();
        Segment tick = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        // resultGroup, playerGroup and defaultGroup always start at progress 1, but from each
        // toggle pair only the group matching its stored byte does. For example, settings = {1, 0}
        // sets soundOnGroup and musicOffGroup, with soundEnabled true and musicEnabled false.
        this.resultGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
        if (this.settings[1] == 0) {
            this.soundOnGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
            this.soundEnabled = true;
        } else {
            this.soundOffGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
            this.soundEnabled = false;
        }
        if (this.settings[0] == 0) {
            this.musicOnGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
            this.musicEnabled = true;
        } else {
            this.musicOffGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
            this.musicEnabled = false;
        }
        this.playerGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
        this.defaultGroup.getProperty(Node.KEY_PROGRESS).setStartValue(Float.valueOf(1.0f));
        // As in resetAfterDelay, the tick segment sets no values and only times the one-second
        // wait.
        playback.addSegment(tick);
        playback.start();
        // The wave animation starts only after the one-second timeline ends.
        playback.addListener(new StartAnimationListener(this));
    }

    @Override
    public void release() {
        // The parent is released first, then the wave is cancelled so its 10 ms ticks stop before
        // the resources are handed back.
        super.release();
        cancelWaveAnimation();
        // Each texture resource and the sound resource goes back through the scene returned by
        // Game.getScene.
        Game.getScene().release(this.backdrop);
        Game.getScene().release(this.titleLabel);
        Game.getScene().release(this.bannerLabel);
        Game.getScene().release(this.infoLabel);
        Game.getScene().release(this.scoreLabel);
        Game.getScene().release(this.statusLabel);
        Game.getScene().release(this.footerLabel);
        Game.getScene().release(this.resourceLoader);
    }

    /**
     * Synchronized. If a touch handler exists, it is removed 100 ms later on a new Timer thread.
     */
    public synchronized void hideOverlayLater() {
        if (this.touchHandler != null) {
            new Timer().schedule(new HideOverlayTask(this), 100);
        }
    }
}
