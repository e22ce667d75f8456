/*
 * Builds a home panel from three board textures and one sound track, then cycles the three texture
 * nodes' alpha while the panel is in the world. buildScene registers the resources with the game
 * scene, creates the nodes and an orthographic camera, and adds them to the world. addToWorld
 * starts the animator, which reads the nodes that buildScene made. release stops the animator and
 * unregisters the same four resources. The touch handler is registered on a timer thread, and
 * PanelStopTask is what removes and clears it.
 */
package app.game.scene;

import app.engine.Texture;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.map.route.RouteLayer;
import app.map.route.audio.SoundStream;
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

/**
 * Home screen. It loads three textures and a sound, lays out three curves, and animates them with
 * WaveAnimator.
 */
public class HomeScreen extends Actor {
    public static final TimeSpan TICK_DELAY = new TimeSpan(0.25f, DurationUnit.SECOND);
    public SoundResource layer;
    public SoundStream layerView;
    public TextureResource titleHandle = null;
    public TextureResource subtitleHandle = null;
    public TextureResource footerHandle = null;
    public Texture titleAnim = null;
    public Texture subtitleAnim = null;
    public Texture footerAnim = null;
    public Node titleCurve = null;
    public Node subtitleCurve = null;
    public Node footerCurve = null;
    public OrthoCamera pathRing = null;
    public SceneController host = null;
    public ListenerAdapter touchHandler = null;
    public Task waveTask = null;

    /**
     * Exposes the inherited world layer through a static call.
     */
    public static RouteLayer getRoot(HomeScreen panel) {
        return panel.world;
    }

    /**
     * A null controller fails here with IllegalArgumentException.
     */
    public HomeScreen(SceneController author) {
        if (author == null) {
            throw new IllegalArgumentException();
        }
        this.host = author;
    }

    public void addToWorld() {
        super.addToWorld();
        // WaveAnimator reads each node's first child mesh in its constructor, so buildScene must
        // have run before addToWorld or the null node fields throw NullPointerException. The 10 ms
        // span goes to the Task constructor.
        this.waveTask = new WaveAnimator(this, new TimeSpan(10, DurationUnit.MILLISECOND));
        this.waveTask.start();
    }

    /**
     * Each texture handle is registered with the game scene before its texture is fetched. All
     * three nodes get 0.0 through Tweener.add and a start and end shading key.
     */
    public void buildScene() {
        this.pathRing = new OrthoCamera(1.0f, 1.0f, 20.0f);
        ResourceTree root = GameConfig.ROOT.getGroup(GameConfig.BASE_GROUP).getGroup(LayoutMath.lockHandle).getGroup(GameConfig.PANEL_GROUP).getGroup(GameConfig.BOARD_GROUP);
        this.titleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_A);
        this.subtitleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_B);
        this.footerHandle = (TextureResource) root.getResource(GameConfig.HANDLE_C);
        Game.getScene().addResource(this.titleHandle);
        Game.getScene().addResource(this.subtitleHandle);
        Game.getScene().addResource(this.footerHandle);
        this.titleAnim = this.titleHandle.getTexture();
        this.subtitleAnim = this.subtitleHandle.getTexture();
        this.footerAnim = this.footerHandle.getTexture();
        this.titleCurve = NodeFactory.create(this.titleAnim, 1, 1, false);
        Tweener.add(0.0f, this.titleCurve.getProperty(Node.CURVE_KEY));
        this.titleCurve.shading.addKey(LayoutMath.negativeHalfOffset(0.63528645f, 1.0f));
        this.titleCurve.shading.addEndKey(LayoutMath.halfOffset(0.444375f, 1.0f));
        this.subtitleCurve = NodeFactory.create(this.subtitleAnim, 1, 1, false);
        Tweener.add(0.0f, this.subtitleCurve.getProperty(Node.CURVE_KEY));
        this.subtitleCurve.shading.addKey(LayoutMath.negativeHalfOffset(0.46380207f, 1.0f));
        this.subtitleCurve.shading.addEndKey(LayoutMath.halfOffset(0.26666668f, 1.0f));
        this.footerCurve = NodeFactory.create(this.footerAnim, 1, 1, false);
        Tweener.add(0.0f, this.footerCurve.getProperty(Node.CURVE_KEY));
        this.footerCurve.shading.addKey(LayoutMath.negativeHalfOffset(0.20026042f, 1.0f));
        this.footerCurve.shading.addEndKey(LayoutMath.halfOffset(0.15208334f, 1.0f));
        this.world.addPoint(this.titleCurve);
        this.world.addPoint(this.subtitleCurve);
        this.world.addPoint(this.footerCurve);
        this.world.addCamera(this.pathRing);
        this.world.setFlag(4);
        this.world.clearFlag(1);
        this.world.setFlag(2);
        this.world.selectCamera(this.pathRing);
        // The sound comes from the sound group, not the board group, and is registered like the
        // textures so that release can remove it.
        this.layer = (SoundResource) GameConfig.ROOT.getGroup(GameConfig.SOUND_GROUP).getResource(GameConfig.SOUND_TRACK);
        Game.getScene().addResource(this.layer);
        this.layerView = this.layer.getSound();
        // This guard stops repeated builds from stacking handlers. PanelStopTask nulls touchHandler
        // so a new handler can be made.
        if (this.touchHandler == null) {
            this.touchHandler = new HomeTouchHandler(this);
            // Registration runs 100 ms later on a new java.util.Timer thread, so the handler is
            // not yet listening when buildScene returns.
            new Timer().schedule(new ShowOverlayTask(this), 100);
        }
    }

    public void release() {
        super.release();
        // Only addToWorld sets waveTask, so this check covers a panel that is released without
        // ever being added.
        if (this.waveTask != null) {
            this.waveTask.stop();
        }
        this.waveTask = null;
        // These four removals mirror the four addResource calls in buildScene. Any resource added
        // there needs a matching removal here.
        Game.getScene().removeResource(this.titleHandle);
        Game.getScene().removeResource(this.subtitleHandle);
        Game.getScene().removeResource(this.footerHandle);
        Game.getScene().removeResource(this.layer);
    }
}
