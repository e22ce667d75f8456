/*
 * Builds a menu screen of three texture nodes and a sound track, fades it in, pulses the footer
 * node's alpha, and tears it down through timelines. animateIn sets the title and subtitle curve
 * values to 1.0; when its one-second timeline ends, RestartListener calls startPulse. dismiss
 * stops the pulse, and after its own one-second timeline DismissListener releases the controller's
 * layout. For touch input, buildScene makes a ButtonClickHandler and schedules OverlayStartTask;
 * scheduleHide schedules OverlayStopTask, which unregisters the handler and nulls it.
 */
package app.game.scene;

import d.a.a.a.b.cache.CacheHolder;
import app.engine.Texture;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.map.route.RouteLayer;
import app.map.route.audio.SoundStream;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.render.camera.OrthoCamera;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import d.a.a.a.b.resource.TextureResource;
import app.scene.Actor;
import app.tasks.Task;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import app.tween.Tweener;
import java.util.Timer;
import app.node.NodeFactory;

public class MenuScreen extends Actor {
    static {
        new TimeSpan(0.25f, DurationUnit.SECOND);
    }

    public TextureResource titleHandle;
    public TextureResource subtitleHandle;
    public TextureResource footerHandle;
    public Texture titleAnim;
    public Texture subtitleAnim;
    public Texture footerAnim;
    public Node titleCurve;
    public Node subtitleCurve;
    public Node footerCurve;
    public OrthoCamera pathRing = null;
    /**
     * While false, PulseTask keeps changing the footer alpha; while true, it leaves the alpha as
     * it is.
     */
    public boolean started = false;
    public ListenerAdapter touchHandler = null;
    /**
     * The last alpha that PulseTask wrote to the footer mesh, always between 0.4 and 1.0.
     */
    public float pulse = 0.0f;
    public SoundResource layer;
    public SoundStream layerView;
    public Task pulseTask;
    public SceneController host;

    /**
     * Exposes the inherited world layer through a static call.
     */
    public static RouteLayer getRoot(MenuScreen v) {
        return v.world;
    }

    public MenuScreen(SceneController author) {
        if (author == null) {
            throw new IllegalArgumentException();
        }
        this.host = author;
    }

    /**
     * Only places the world on viewport layer 0 and does not call the Actor version of addToWorld.
     */
    public void addToWorld() {
        Game.viewport.setLayer(this.world, 0);
    }

    /**
     * The title node keeps curve value 1.0 and gets no shading keys. The subtitle and footer nodes
     * start at 0.0 and share the same start and end keys.
     */
    public void buildScene() {
        this.pathRing = new OrthoCamera(1.0f, 1.0f, 100.0f);
        ResourceTree root = GameConfig.ROOT.getGroup(GameConfig.BASE_GROUP).getGroup(LayoutMath.lockHandle).getGroup(GameConfig.HANDLE_H);
        this.titleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_C);
        this.subtitleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_D);
        this.footerHandle = (TextureResource) root.getResource(GameConfig.HANDLE_E);
        Game.getScene().addResource(this.titleHandle);
        Game.getScene().addResource(this.subtitleHandle);
        Game.getScene().addResource(this.footerHandle);
        this.titleAnim = this.titleHandle.getTexture();
        this.titleCurve = NodeFactory.create(this.titleAnim, 1, 1, false);
        Tweener.add(1.0f, this.titleCurve.getProperty(Node.CURVE_KEY));
        this.world.addPoint(this.titleCurve);
        this.subtitleAnim = this.subtitleHandle.getTexture();
        this.subtitleCurve = NodeFactory.create(this.subtitleAnim, 1, 1, false);
        Tweener.add(0.0f, this.subtitleCurve.getProperty(Node.CURVE_KEY));
        this.subtitleCurve.shading.addKey(LayoutMath.negativeHalfOffset(0.20026042f, 1.0f));
        this.subtitleCurve.shading.addEndKey(LayoutMath.halfOffset(0.9425f, 1.0f));
        this.world.addPoint(this.subtitleCurve);
        this.footerAnim = this.footerHandle.getTexture();
        this.footerCurve = NodeFactory.create(this.footerAnim, 1, 1, false);
        Tweener.add(0.0f, this.footerCurve.getProperty(Node.CURVE_KEY));
        this.footerCurve.shading.addKey(LayoutMath.negativeHalfOffset(0.20026042f, 1.0f));
        this.footerCurve.shading.addEndKey(LayoutMath.halfOffset(0.9425f, 1.0f));
        this.world.addPoint(this.footerCurve);
        this.world.addCamera(this.pathRing);
        this.world.setFlag(4);
        this.world.clearFlag(1);
        this.world.setFlag(2);
        this.world.selectCamera(this.pathRing);
        this.layer = (SoundResource) GameConfig.ROOT.getGroup(GameConfig.SOUND_GROUP).getResource(GameConfig.SOUND_TRACK);
        Game.getScene().addResource(this.layer);
        this.layerView = this.layer.getSound();
        // Only the first build creates the handler. OverlayStopTask nulls touchHandler so another
        // one can be created.
        if (this.touchHandler == null) {
            this.touchHandler = new ButtonClickHandler(this);
            // Registration runs 100 ms later on a new java.util.Timer thread and reads
            // touchHandler at that moment.
            new Timer().schedule(new OverlayStartTask(this), 100);
        }
    }

    /**
     * Removes the four resources that buildScene registered. The pulse task is stopped only by
     * dismiss, not here.
     */
    public void release() {
        super.release();
        Game.getScene().removeResource(this.titleHandle);
        Game.getScene().removeResource(this.subtitleHandle);
        Game.getScene().removeResource(this.footerHandle);
        Game.getScene().removeResource(this.layer);
    }

    /**
     * The segment sets no property values, so the timeline only acts as a one-second wait before
     * RestartListener starts the pulse. The curve values are set to 1.0 at once.
     */
    public void animateIn() {
        Timeline window = CacheHolder.getInstance().createTimeline();
        Segment s = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        Float one = 1.0f;
        this.titleCurve.getProperty(Node.CURVE_KEY).setValue(one);
        this.subtitleCurve.getProperty(Node.CURVE_KEY).setValue(one);
        window.addSegment(s);
        window.start();
        window.addListener(new RestartListener(this));
    }

    public void dismiss() {
        // As in animateIn, the segment sets no values and serves as a one-second wait before
        // DismissListener releases the controller's layout. The pulse stops right away, not at the
        // end.
        Timeline window = CacheHolder.getInstance().createTimeline();
        Segment s = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        window.addSegment(s);
        window.start();
        // Clearing the field after the stop means a later dismiss skips the stop call.
        if (this.pulseTask != null) {
            this.pulseTask.stop();
            this.pulseTask = null;
        }
        window.addListener(new DismissListener(this));
    }

    /**
     * When no handler is held, nothing is scheduled, so a call after OverlayStopTask has run does
     * nothing.
     */
    public synchronized void scheduleHide() {
        if (this.touchHandler != null) {
            new Timer().schedule(new OverlayStopTask(this), 100);
        }
    }

    /**
     * Each call makes a new PulseTask that is throttled at 10 ms and overwrites pulseTask without
     * stopping the task it held. dismiss stops only the task the field holds.
     */
    public void startPulse() {
        this.pulseTask = new PulseTask(this, new TimeSpan(10, DurationUnit.MILLISECOND));
        this.pulseTask.start();
    }
}
