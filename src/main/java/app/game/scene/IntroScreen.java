/*
 * Shows a two-node intro, a title node and a fade node drawn from panel-group textures, through an
 * orthographic camera. buildLayout registers both textures and builds the scene. fadeOut resets
 * both nodes and runs a one-second timeline that sets the fade node's curve value to 1.0, after
 * which RevealListener asks the host controller to initialize its assets. fadeIn runs a one-second
 * timeline that sets the fade value to 0.0, and then HideListener releases the screen.
 */
package app.game.scene;

import d.a.a.a.b.cache.CacheHolder;
import app.engine.Texture;
import app.game.Game;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.render.camera.CameraBase;
import app.render.camera.OrthoCamera;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;
import app.scene.Actor;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import app.tween.Tweener;
import app.node.NodeFactory;

public class IntroScreen extends Actor {
    public Texture titleAnim = null;
    public Texture subtitleAnim = null;
    public Node titleCurve = null;
    public Node fadeCurve = null;
    public CameraBase ring = null;
    public TextureResource titleHandle = null;
    public TextureResource subtitleHandle = null;
    public SceneController host;

    public IntroScreen(SceneController author) {
        if (author == null) {
            throw new IllegalArgumentException();
        }
        this.host = author;
    }

    /**
     * Only places the world on viewport layer 0 and does not call the Actor version. enter runs
     * that separately, so both calls are needed to fully add the screen.
     */
    public void addToWorld() {
        Game.viewport.setLayer(this.world, 0);
    }

    public void enter() {
        super.addToWorld();
    }

    /**
     * Removes the two textures that buildLayout registered, matching its two addResource calls.
     */
    public void release() {
        super.release();
        Game.getScene().removeResource(this.titleHandle);
        Game.getScene().removeResource(this.subtitleHandle);
    }

    public void buildLayout() {
        ResourceTree root = GameConfig.ROOT.getGroup(GameConfig.BASE_GROUP).getGroup(LayoutMath.lockHandle).getGroup(GameConfig.PANEL_GROUP);
        this.titleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_F);
        this.subtitleHandle = (TextureResource) root.getResource(GameConfig.HANDLE_G);
        Game.getScene().addResource(this.titleHandle);
        Game.getScene().addResource(this.subtitleHandle);
        this.titleAnim = this.titleHandle.getTexture();
        this.subtitleAnim = this.subtitleHandle.getTexture();
        // The title node gets 1.0 through Tweener.add, while the fade node's curve value is set
        // directly to 0.0 below.
        this.titleCurve = NodeFactory.create(this.titleAnim, 1, 1, false);
        Tweener.add(1.0f, this.titleCurve.getProperty(Node.CURVE_KEY));
        this.fadeCurve = NodeFactory.create(this.subtitleAnim, 1, 1, false);
        this.fadeCurve.getProperty(Node.CURVE_KEY).setValue(new Float(0.0f));
        this.ring = new OrthoCamera(1.0f, 1.0f, 20.0f);
        this.world.addPoint(this.fadeCurve);
        this.world.addPoint(this.titleCurve);
        this.world.addCamera(this.ring);
        this.world.selectCamera(this.ring);
        this.world.setFlag(4);
        this.world.setFlag(2);
        this.world.clearFlag(1);
    }

    /**
     * The timeline ends by releasing the whole screen through HideListener, so the screen cannot
     * be reused after this without building it again.
     */
    public void fadeIn() {
        Timeline window = CacheHolder.getInstance().createTimeline();
        Segment s2 = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        s2.setValue(this.fadeCurve.getProperty(Node.CURVE_KEY), new Float(0.0f));
        window.addSegment(s2);
        window.addListener(new HideListener(this));
        window.start();
    }

    public void fadeOut() {
        // Zeroing both nodes' X and curve values first means the fade always starts from 0.0,
        // whatever state earlier calls left.
        this.titleCurve.shading.setX(0.0f);
        this.titleCurve.getProperty(Node.CURVE_KEY).setValue(new Float(0.0f));
        this.fadeCurve.shading.setX(0.0f);
        this.fadeCurve.getProperty(Node.CURVE_KEY).setValue(new Float(0.0f));
        Timeline window = CacheHolder.getInstance().createTimeline();
        window.addListener(new RevealListener(this));
        Segment s = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        s.setValue(this.fadeCurve.getProperty(Node.CURVE_KEY), new Float(1.0f));
        window.addSegment(s);
        window.start();
    }
}
