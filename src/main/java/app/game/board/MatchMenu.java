/*
 * Builds and animates a three-piece menu overlay: setupLevel loads the title, start and exit
 * textures into nodes and a camera, addToWorld scales and fades the pieces in and installs touch
 * input only when that animation ends, and removeFromWorld fades them out before
 * MenuHiddenListener calls completeRemoval. The hidden flag and gestureListener are shared state
 * read by the helper tasks and listeners. setupLevel must run before addToWorld or
 * removeFromWorld, which dereference the piece nodes. Refresh, show and dismiss are thin aliases
 * for this cycle.
 */
package app.game.board;

import app.engine.Texture;
import app.game.Game;
import app.game.touch.TouchListener;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.node.NodeFactory;
import app.property.Node;
import app.property.PropertySet;
import app.render.camera.OrthoCamera;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;
import app.scene.Actor;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.tween.Tweener;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import java.util.Timer;

/**
 * Actor holding the three menu pieces. addToWorld animates them in. removeFromWorld animates them
 * out, and the actor is detached only when that fade ends.
 */
public class MatchMenu extends Actor {

    /**
     * The host must not be null, because the tasks and the gesture handler cast and dereference
     * it.
     */
    public MatchMenu(SceneHost level) {
        // A null host is rejected here with IllegalArgumentException instead of failing later on a
        // Timer thread.
        if (level == null) {
            throw new IllegalArgumentException();
        }
        game = level;
    }

    @Override
    public void addToWorld() {
        // The cleanup task runs 100 ms later on a Timer thread. It drops the panel and board input
        // so the board does not react under the menu.
        super.addToWorld();
        (new Timer()).schedule(new CleanupTask(this), 100L);
        // leftEnabled decides whether the left piece is added and animated. The center and right
        // pieces always are.
        if (leftEnabled) {
            world.addNode(leftPiece);
        }
        world.addNode(centerPiece);
        world.addNode(rightPiece);
        if (leftEnabled) {
            // ETA and THETA are reset to 3 and then animated to 1 over 0.55 s. The root goes from
            // its current value, 0 after setupLevel, to 1.
            leftPiece.children.get(0).getBinding(PropertySet.KEY_ETA).setTarget(3.0F);
            leftPiece.children.get(0).getBinding(PropertySet.KEY_THETA).setTarget(3.0F);
        }
        // The center and right pieces get these resets every time; with leftEnabled false the left
        // piece keeps whatever ETA and THETA it had.
        centerPiece.children.get(0).getBinding(PropertySet.KEY_ETA).setTarget(3.0F);
        centerPiece.children.get(0).getBinding(PropertySet.KEY_THETA).setTarget(3.0F);
        rightPiece.children.get(0).getBinding(PropertySet.KEY_ETA).setTarget(3.0F);
        rightPiece.children.get(0).getBinding(PropertySet.KEY_THETA).setTarget(3.0F);
        // One segment holds every tween, so all pieces move together and reach their targets at
        // the same moment, 0.55 s after start.
        Timeline timeline = new Timeline();
        Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
        if (leftEnabled) {
            // Tweener.add with a segment sets a target for that segment, unlike the two-argument
            // form in setupLevel, which sets a starting value at once.
            Tweener.add(1.0F, segment, leftPiece.getProperty(Node.KEY_ROOT));
            Tweener.add(1.0F, segment, leftPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
            Tweener.add(1.0F, segment, leftPiece.children.get(0).getBinding(PropertySet.KEY_THETA));
        }
        Tweener.add(1.0F, segment, centerPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(1.0F, segment, centerPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(1.0F, segment, centerPiece.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(1.0F, segment, rightPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(1.0F, segment, rightPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        // The right piece's THETA target is written into the segment as a boxed 1.0 instead of
        // through Tweener.add; the end value matches the tweens beside it.
        segment.setValue(rightPiece.children.get(0).getBinding(PropertySet.KEY_THETA), Float.valueOf(1.0F));
        timeline.addSegment(segment);
        // Touch handling is installed only when the animation finishes, so input during the fly-in
        // is ignored.
        timeline.addListener(new GestureListenerInstaller(this));
        // start returns at once and the pieces animate afterwards, while hidden below is already
        // false.
        timeline.start();
        // hidden is cleared while the pieces are shown. ProgressWatcher opens the pause menu only
        // when hidden is true.
        hidden = false;
    }

    /**
     * Fades out only the center piece (root 0, ETA and THETA 3). There is no listener, so the
     * actor stays in the world.
     */
    public void animateCenterPiece() {
        // The timeline is not kept, so nothing here can stop it, and hidden is left as it was.
        Timeline timeline = new Timeline();
        Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
        Tweener.add(0.0F, segment, centerPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(3.0F, segment, centerPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(centerPiece.children.get(0).getBinding(PropertySet.KEY_THETA), Float.valueOf(3.0F));
        timeline.addSegment(segment);
        timeline.start();
    }

    /**
     * Same fade as the center piece, applied to the left piece alone.
     */
    public void animateLeftPiece() {
        Timeline timeline = new Timeline();
        Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
        Tweener.add(0.0F, segment, leftPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(3.0F, segment, leftPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(leftPiece.children.get(0).getBinding(PropertySet.KEY_THETA), Float.valueOf(3.0F));
        timeline.addSegment(segment);
        timeline.start();
    }

    /**
     * Same fade as the center piece, applied to the right piece alone.
     */
    public void animateRightPiece() {
        Timeline timeline = new Timeline();
        Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
        Tweener.add(0.0F, segment, rightPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(3.0F, segment, rightPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(rightPiece.children.get(0).getBinding(PropertySet.KEY_THETA), Float.valueOf(3.0F));
        timeline.addSegment(segment);
        timeline.start();
    }

    /**
     * Animated exit over 0.55 s. MenuHiddenListener detaches the actor through completeRemoval only
     * after the timeline ends, so nodes stay in the world during the fade.
     */
    @Override
    public void removeFromWorld() {
        Timeline timeline = new Timeline();
        // The reverse of addToWorld: root to 0 and ETA and THETA back to 3, the same values the
        // fly-in starts from, so a later addToWorld replays from the same state.
        Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
        // Checked the same way as in addToWorld, so the left piece is faded only when it was
        // shown.
        if (leftEnabled) {
            Tweener.add(0.0F, segment, leftPiece.getProperty(Node.KEY_ROOT));
            Tweener.add(3.0F, segment, leftPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
            Tweener.add(3.0F, segment, leftPiece.children.get(0).getBinding(PropertySet.KEY_THETA));
        }
        Tweener.add(0.0F, segment, centerPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(3.0F, segment, centerPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(3.0F, segment, centerPiece.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(0.0F, segment, rightPiece.getProperty(Node.KEY_ROOT));
        Tweener.add(3.0F, segment, rightPiece.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(rightPiece.children.get(0).getBinding(PropertySet.KEY_THETA), Float.valueOf(3.0F));
        timeline.addSegment(segment);
        timeline.addListener(new MenuHiddenListener(this));
        timeline.start();
        // This is set immediately, not when the fade ends.
        hidden = true;
    }

    /**
     * Does nothing if no handler is registered. Clearing the field lets GestureListenerInstaller
     * register a fresh handler on the next addToWorld.
     */
    public void removeListener() {
        // A repeated call finds null and returns, so the touch manager sees at most one removal
        // per registration.
        if (gestureListener == null) {
            return;
        }
        Game.getTouchManager().removeListener(gestureListener);
        gestureListener = null;
    }

    /**
     * Must run before addToWorld, which dereferences all three pieces and their first child.
     */
    public void setupLevel() {
        // Resolves the tutorial group of the board resources; the three keys below are all read
        // from this one group.
        ResourceTree resourcetree = GameConfig.resourceRoot.getGroup(GameConfig.boardGroup).getGroup(LayoutMath.lockHandle).getGroup(GameConfig.tutorialGroup);
        startTexture = (TextureResource) resourcetree.getResource(GameConfig.startKey);
        exitTexture = (TextureResource) resourcetree.getResource(GameConfig.exitKey);
        // Each texture resource is loaded before getTexture is called on it.
        Game.getScene().load(startTexture);
        Game.getScene().load(exitTexture);
        startRegion = startTexture.getTexture();
        exitRegion = exitTexture.getTexture();
        // The title texture is resolved and loaded after the other two, but all three are loaded
        // before any node is built.
        titleTexture = (TextureResource) resourcetree.getResource(GameConfig.titleKey);
        Game.getScene().load(titleTexture);
        titleRegion = titleTexture.getTexture();
        // Each piece is created with its root property at 0, the value addToWorld tweens from; its
        // shading min and max are set from fixed fractions through LayoutMath.
        leftPiece = NodeFactory.create(titleRegion, 1, 1, false);
        Tweener.add(0.0F, leftPiece.getProperty(Node.KEY_ROOT));
        leftPiece.shading.setMin(LayoutMath.negativeHalfOffset(0.49791667F, 1.0F));
        leftPiece.shading.setMax(LayoutMath.halfOffset(0.30854166F, 1.0F));
        centerPiece = NodeFactory.create(startRegion, 1, 1, false);
        Tweener.add(0.0F, centerPiece.getProperty(Node.KEY_ROOT));
        centerPiece.shading.setMin(LayoutMath.negativeHalfOffset(0.49752605F, 1.0F));
        centerPiece.shading.setMax(LayoutMath.halfOffset(0.49854165F, 1.0F));
        rightPiece = NodeFactory.create(exitRegion, 1, 1, false);
        Tweener.add(0.0F, rightPiece.getProperty(Node.KEY_ROOT));
        rightPiece.shading.setMin(LayoutMath.negativeHalfOffset(0.4998698F, 1.0F));
        rightPiece.shading.setMax(LayoutMath.halfOffset(0.6904167F, 1.0F));
        // Each call adds a new camera to the world and selects it.
        camera = new OrthoCamera(1.0F, 1.0F, 20.0F);
        world.addCamera(camera);
        world.selectCamera(camera);
        // World flags 4 and 2 are set and 1 is cleared; MatchPanel.loadAssets makes the same three
        // calls.
        world.setFlag(4);
        world.clearFlag(1);
        world.setFlag(2);
        // The three textures loaded above, for SceneController.disposeWorld.
        mainResource = startTexture;
        sideResource = exitTexture;
        extraResource = titleTexture;
        extraLoaded = true;
    }

    // Builds the menu for the match (ResetGameListener).
    public void refresh() {
        setupLevel();
    }

    // Resume: dismisses the menu.
    public void dismiss() {
        removeFromWorld();
    }

    // Shows the game-over menu.
    public void show() {
        addToWorld();
    }

    /**
     * Registers the menu's GestureHandler unless one is registered; removeListener undoes it.
     */
    public void addTouchListener() {
        if (gestureListener != null) {
            return;
        }
        gestureListener = new GestureHandler(this);
        Game.getTouchManager().addListener(gestureListener);
    }

    // Nothing to redraw after an item tap: addToWorld resets the pieces.
    public void refreshCells() {
    }

    // Detaches the actor once the fade-out has finished, bypassing the animated removeFromWorld.
    public static void completeRemoval(MatchMenu levelScreen) {
        levelScreen.removeFromWorldImmediately();
    }

    /**
     * Calls Actor.removeFromWorld directly, because the override would start another fade-out
     * instead of detaching.
     */
    private void removeFromWorldImmediately() {
        super.removeFromWorld();
    }

    /**
     * Resources resolved and loaded by setupLevel; they stay null until it runs.
     */
    public TextureResource titleTexture;
    public TextureResource startTexture;
    public TextureResource exitTexture;
    /**
     * Textures taken from the loaded resources and used to build the three piece nodes.
     */
    public Texture titleRegion;
    public Texture startRegion;
    public Texture exitRegion;
    /**
     * Piece nodes rebuilt on every setupLevel; child 0 of each holds the property set whose ETA
     * and THETA bindings are animated.
     */
    public Node leftPiece;
    public Node centerPiece;
    public Node rightPiece;
    public OrthoCamera camera;
    public TextureResource mainResource;
    public TextureResource sideResource;
    public TextureResource extraResource;
    public boolean extraLoaded;
    /**
     * The host passed to the constructor, never null once construction succeeds.
     */
    public SceneHost game;
    /**
     * When false, the left piece is neither added nor animated in or out; setupLevel still builds
     * it.
     */
    public boolean leftEnabled = true;
    /**
     * Starts true, so the menu counts as hidden before its first addToWorld.
     */
    public boolean hidden = true;
    /**
     * A null value means no handler is registered. GestureListenerInstaller relies on this to
     * avoid registering twice.
     */
    public TouchListener gestureListener;
}
