/*
 * Builds a splash actor from a configured texture, shows it through an orthographic camera and
 * fades it out. setupScene must run before playIntro or release, since both use the node, texture
 * and resource that it fills in. The fade's timeline carries an ExitListener, which reaches the
 * session through host and schedules the next step after teardown.
 */
package game.scene;

import app.engine.Texture;
import d.a.a.a.b.cache.CacheHolder;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;
import app.render.camera.CameraBase;
import app.render.camera.OrthoCamera;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.node.NodeFactory;
import app.scene.Actor;
import app.game.Game;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;

/**
 * Actor holding one textured node, splashNode, which playIntro fades out. ExitListener removes and
 * releases this scene when the fade ends.
 */
public class GameScene extends Actor {

    public Texture sprite;
    public Node splashNode;
    public CameraBase camera;
    public TextureResource resourceManager;
    public GameHost host;

    @Override
    public void release() {
        // Needs setupScene to have run first, since sprite, resourceManager and splashNode are used
        // without null checks.
        super.release();
        // Hands the texture resource back to the Game.getScene() object that loaded it in
        // setupScene.
        Game.getScene().release(this.resourceManager);
        this.sprite.release();
        final Node node = this.splashNode;
        // Empties the node's child, property and node collections so the released node holds
        // nothing.
        node.children.clear();
        node.properties.clear();
        node.nodes.clear();
    }

    public void setupScene() {
        final ResourceTree resources = GameConfig.resourceTree;
        // Walks the tree: the group for GameConfig.groupKey, then the subgroup for
        // LayoutMath.lockHandle, which startGame sets before loadSettings reaches this, then the
        // texture resource.
        final ResourceTree group = resources.getGroup(GameConfig.groupKey);
        final ResourceTree group2 = group.getGroup(LayoutMath.lockHandle);
        // The resource is loaded before its texture is read two lines below.
        Game.getScene().load(group2.getResource(GameConfig.textureKey));
        this.resourceManager = (TextureResource) group2.getResource(GameConfig.textureKey);
        this.sprite = this.resourceManager.getTexture();
        this.splashNode = NodeFactory.create(this.sprite, 1, 1, false);
        this.splashNode.getProperty(Node.opacityKey).setValue(1.0F);
        this.camera = new OrthoCamera(1.0f, 1.0f, 20.0f);
        this.world.addPoint(this.splashNode);
        this.world.addCamera(this.camera);
        this.world.selectCamera(this.camera);
        this.world.setFlag(4);
        this.world.setFlag(2);
        this.world.clearFlag(1);
    }

    // Fades the sprite from fully opaque to transparent over two seconds.
    public void playIntro() {
        // The timeline is created for splashNode, so its end fires the ExitListener that removes
        // this scene.
        final Timeline timeline = CacheHolder.getInstance().createFor(this.splashNode);
        timeline.addListener(new ExitListener(this));
        this.splashNode.getProperty(Node.opacityKey).setValue(new Float(1.0f));
        final TimeSpan length = new TimeSpan(2.0f, DurationUnit.SECOND);
        final Segment segment = new Segment(length);
        // A single two-second segment takes opacity from the 1.0 just set down to 0.0.
        segment.setValue(this.splashNode.getProperty(Node.opacityKey), Float.valueOf(0.0f));
        timeline.addSegment(segment);
        timeline.start();
    }

    public GameScene(final GameHost host) {
        super();
        this.sprite = null;
        this.splashNode = null;
        this.camera = null;
        this.resourceManager = null;
        this.host = null;
        if (host == null) {
            throw new IllegalArgumentException();
        }
        this.host = host;
    }
}
