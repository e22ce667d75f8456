/*
 * Builds a full-screen panel of buttons and result banners on its own world. loadAssets resolves
 * ten texture resources, loads six, creates the play, close, arrow, back and menu nodes, sets up a
 * camera and registers a MenuButtonListener. The show and hide methods slide button pairs by
 * tweening their offset. The three play*Animation methods load their banner textures on demand,
 * build fresh sprites and run a fade-in, hold and fade-out timeline whose end listener receives
 * the caller's Callback. release unloads all ten resources, so loadAssets must run before it and
 * before any animation.
 */
package app.game.board;

import app.engine.Texture;
import app.game.Game;
import app.game.touch.TouchListener;
import app.map.route.RouteLayer;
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

/**
 * Screen that builds its sprites from texture resources and plays the three timed result
 * animations. Every texture field is unloaded again in release.
 */
public class MatchPanel extends Actor
{
    /**
     * Textures read from the loaded resources; title, subtitle, tutorial and help stay null until
     * the matching animation runs, and the rest are set by loadAssets.
     */
    public Texture titleRegion;
    public Texture subtitleRegion;
    public Texture tutorialRegion;
    public Texture helpRegion;
    public Texture playRegion;
    public Texture scoreRegion;
    public Texture closeRegion;
    public Texture hintRegion;
    public Texture optionRegion;
    public Texture backButtonImage;

    /**
     * Banner sprites, replaced by a new node on every animation call.
     */
    public Node titleSprite;
    public Node subtitleSprite;
    public Node tutorialSprite;
    public Node helpSprite;

    /**
     * Built by loadAssets: playSprite from playRegion, closeSprite from scoreRegion,
     * leftArrowSprite from closeRegion, rightArrowSprite from hintRegion, backSprite from
     * optionRegion and menuSprite from backButtonImage.
     */
    public Node playSprite;
    public Node closeSprite;
    public Node leftArrowSprite;
    public Node rightArrowSprite;
    public Node backSprite;
    public Node menuSprite;

    /**
     * Created, added and selected on the world by loadAssets.
     */
    public OrthoCamera camera;

    /**
     * Assigned last in the constructor.
     */
    public SceneHost sceneHost;

    /**
     * Resource handles resolved by loadAssets from one resource group; release passes each of them
     * to unload, whether or not an animation loaded it.
     */
    public TextureResource backButton;
    public TextureResource titleTexture;
    public TextureResource subtitleTexture;
    public TextureResource tutorialTexture;
    public TextureResource helpTexture;
    public TextureResource playButtonTexture;
    public TextureResource scoreTexture;
    public TextureResource closeTexture;
    public TextureResource hintTexture;
    public TextureResource optionTexture;

    /**
     * Null until addStateListener runs; removeStateListener passes it to the touch manager as it
     * is.
     */
    public TouchListener stateListener;

    /**
     * Set from the inherited world field when the object is built, so it refers to the world the
     * actor had at that point.
     */
    public RouteLayer scene = world;
    
    public MatchPanel(final SceneHost sceneHost)
    {
        // These assignments restate the default null of each field; scene, set by its initializer,
        // is left alone.
        titleRegion = null;
        subtitleRegion = null;
        tutorialRegion = null;
        helpRegion = null;
        playRegion = null;
        scoreRegion = null;
        closeRegion = null;
        hintRegion = null;
        optionRegion = null;

        titleSprite = null;
        subtitleSprite = null;
        tutorialSprite = null;
        helpSprite = null;

        playSprite = null;
        closeSprite = null;
        leftArrowSprite = null;
        rightArrowSprite = null;
        backSprite = null;
        menuSprite = null;
        
        camera = null;
        this.sceneHost = null;

        titleTexture = null;
        subtitleTexture = null;
        tutorialTexture = null;
        helpTexture = null;
        playButtonTexture = null;
        scoreTexture = null;
        closeTexture = null;
        hintTexture = null;
        optionTexture = null;

        stateListener = null;
        
        // The check comes after every field is nulled, so a rejected construction throws
        // IllegalArgumentException and a built instance never holds a null host.
        if (sceneHost == null) {
        	
            throw new IllegalArgumentException();
        }
        this.sceneHost = sceneHost;
    }
    
    @Override
    public void release()
    {
        // Unloads in field declaration order with backButton last; the Texture and Node fields are
        // not cleared, so they still refer to the old objects afterwards.
        Game.getScene().unload(titleTexture);
        Game.getScene().unload(subtitleTexture);
        Game.getScene().unload(tutorialTexture);
        Game.getScene().unload(helpTexture);
        Game.getScene().unload(playButtonTexture);
        Game.getScene().unload(scoreTexture);
        Game.getScene().unload(closeTexture);
        Game.getScene().unload(hintTexture);
        Game.getScene().unload(optionTexture);
        Game.getScene().unload(backButton);
    }
    
    /**
     * Only the most recent listener is kept in stateListener. Call this before a second
     * addStateListener, or the earlier listener stays registered.
     */
    public void removeStateListener()
    {
        // If addStateListener has not run, this passes null to removeListener.
        Game.getTouchManager().removeListener(stateListener);
    }

    /**
     * Builds the panel and registers its listener for the first match (ResetGameListener).
     */
    public void refresh()
    {
        loadAssets();
    }

    /**
     * Creates a new MenuButtonListener bound to this panel on each call and adds it to the touch
     * manager from Game.getTouchManager.
     */
    public void addStateListener()
    {
        stateListener = new MenuButtonListener(this);
        Game.getTouchManager().addListener(stateListener);
    }

    /**
     * Both arrows share one 0.25 s segment. The show and hide variants differ only in the target
     * offset, 0.125 versus 1.0. Null sprites are skipped, so this can be called before loadAssets.
     */
    public void showArrows()
    {
        // The timeline is started and not kept; a second call while the first runs starts another
        // timeline on the same offset properties.
        final Timeline timeline = new Timeline();
        final Segment segment = new Segment(new TimeSpan(0.25f, DurationUnit.SECOND));
        if (leftArrowSprite != null) {
        	
            Tweener.add(0.125f, segment, leftArrowSprite.getProperty(Node.KEY_OFFSET));
        }
        if (rightArrowSprite != null) {
        	
            Tweener.add(0.125f, segment, rightArrowSprite.getProperty(Node.KEY_OFFSET));
        }
        timeline.addSegment(segment);
        // Only the offset property moves; ETA, THETA and visibility stay as loadAssets set them.
        timeline.start();
    }

    public void hideArrows()
    {
        final Timeline timeline = new Timeline();
        final Segment segment = new Segment(new TimeSpan(0.25f, DurationUnit.SECOND));
        if (leftArrowSprite != null) {
        	
            Tweener.add(1.0f, segment, leftArrowSprite.getProperty(Node.KEY_OFFSET));
        }
        if (rightArrowSprite != null) {
        	
            Tweener.add(1.0f, segment, rightArrowSprite.getProperty(Node.KEY_OFFSET));
        }
        timeline.addSegment(segment);
        timeline.start();
    }

    /**
     * Same pattern as showArrows, applied to the play and close sprites.
     */
    public void showPlayButton()
    {
        final Timeline timeline = new Timeline();
        final Segment segment = new Segment(new TimeSpan(0.25f, DurationUnit.SECOND));
        if (playSprite != null) {
        	
            Tweener.add(0.125f, segment, playSprite.getProperty(Node.KEY_OFFSET));
        }
        if (closeSprite != null) {
        	
            Tweener.add(0.125f, segment, closeSprite.getProperty(Node.KEY_OFFSET));
        }
        timeline.addSegment(segment);
        timeline.start();
    }

    public void hidePlayButton()
    {
        final Timeline timeline = new Timeline();
        final Segment segment = new Segment(new TimeSpan(0.25f, DurationUnit.SECOND));
        if (playSprite != null) {
        	
            Tweener.add(1.0f, segment, playSprite.getProperty(Node.KEY_OFFSET));
        }
        if (closeSprite != null) {
        	
            Tweener.add(1.0f, segment, closeSprite.getProperty(Node.KEY_OFFSET));
        }
        timeline.addSegment(segment);
        timeline.start();
    }
    
    /**
     * The timeline runs 0.55 s in, a 4.5 s hold and 5.0 s out, 10.05 s in all, and then
     * CloseListener receives onEnd. The textures are loaded again on every call.
     */
    public void playCircleWinsAnimation(final Callback onEnd)
    {
        // titleTexture and tutorialTexture come from loadAssets and are null without it; each load
        // comes before getTexture on the same resource.
        Game.getScene().load(titleTexture);
        Game.getScene().load(tutorialTexture);
        
        titleRegion = titleTexture.getTexture();
        tutorialRegion = tutorialTexture.getTexture();
        
        // A new node is created each time; an earlier titleSprite is replaced in the field but not
        // removed from the world here.
        titleSprite = NodeFactory.create(titleRegion, 1, 1, false);
        // Offset starts at 0.0 and ETA/THETA at 3.0. The first segment moves them to 1.0 and the
        // last returns them to 0.0 and 3.0.
        Tweener.add(0.0f, titleSprite.getProperty(Node.KEY_OFFSET));
        titleSprite.shading.setX(LayoutMath.negativeHalfOffset(0.50078124f, 1.0f));
        titleSprite.shading.setY(LayoutMath.halfOffset(0.29229167f, 1.0f));
        tutorialSprite = NodeFactory.create(tutorialRegion, 1, 1, false);
        Tweener.add(0.0f, tutorialSprite.getProperty(Node.KEY_OFFSET));
        tutorialSprite.shading.setX(LayoutMath.negativeHalfOffset(0.5f, 1.0f));
        tutorialSprite.shading.setY(LayoutMath.halfOffset(0.699375f, 1.0f));
        // This needs the node from NodeFactory.create to have a child at index 0.
        titleSprite.children.get(0).getBinding(PropertySet.KEY_ETA).set(3.0f);
        titleSprite.children.get(0).getBinding(PropertySet.KEY_THETA).set(3.0f);
        tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA).set(3.0f);
        tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA).set(3.0f);
        
        // drawNode puts both sprites in this actor's world before the timeline starts, so they are
        // present with the starting values set above when it begins.
        world.drawNode(titleSprite);
        world.drawNode(tutorialSprite);
        
        final Timeline timeline = new Timeline();
        final Segment segment = new Segment(new TimeSpan(0.55f, DurationUnit.SECOND));
        Tweener.add(1.0f, segment, titleSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(1.0f, segment, titleSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(1.0f, segment, titleSprite.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(1.0f, segment, tutorialSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(1.0f, segment, tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        // THETA's end value is written directly as a boxed Float and matches the 1.0 target of the
        // tweens beside it.
        segment.setValue(tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(1.0f));
        timeline.addSegment(segment);
        
        // This segment has no targets, so it only holds the current values for 4.5 s.
        timeline.addSegment(new Segment(new TimeSpan(4.5f, DurationUnit.SECOND)));
        
        final Segment segment2 = new Segment(new TimeSpan(5.0f, DurationUnit.SECOND));
        Tweener.add(0.0f, segment2, titleSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(3.0f, segment2, titleSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(3.0f, segment2, titleSprite.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(0.0f, segment2, tutorialSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(3.0f, segment2, tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment2.setValue(tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(3.0f));
        // The listener is attached before the last segment is added and receives onEnd unchanged.
        timeline.addListener(new CloseListener(this, onEnd));
        // Segments run in the order they are added, so this exit segment runs last, after the 4.5
        // s hold.
        timeline.addSegment(segment2);
        
        timeline.start();
    }
    
    /**
     * Same timing as playCircleWinsAnimation, 10.05 s, with the subtitle sprite in place of the title
     * and ExitListener at the end.
     */
    public void playCrossWinsAnimation(final Callback onEnd)
    {
        // Same order as the circle version, load and then getTexture, so subtitleTexture must have
        // been resolved by loadAssets first.
        Game.getScene().load(subtitleTexture);
        Game.getScene().load(tutorialTexture);
        subtitleRegion = subtitleTexture.getTexture();
        tutorialRegion = tutorialTexture.getTexture();
        
        // The subtitle sprite takes the title's y fraction, 0.29229167, but an x fraction of 0.5
        // instead of 0.50078124.
        subtitleSprite = NodeFactory.create(subtitleRegion, 1, 1, false);
        Tweener.add(0.0f, subtitleSprite.getProperty(Node.KEY_OFFSET));
        subtitleSprite.shading.setX(LayoutMath.negativeHalfOffset(0.5f, 1.0f));
        subtitleSprite.shading.setY(LayoutMath.halfOffset(0.29229167f, 1.0f));
        tutorialSprite = NodeFactory.create(tutorialRegion, 1, 1, false);
        Tweener.add(0.0f, tutorialSprite.getProperty(Node.KEY_OFFSET));
        tutorialSprite.shading.setX(LayoutMath.negativeHalfOffset(0.5f, 1.0f));
        tutorialSprite.shading.setY(LayoutMath.halfOffset(0.699375f, 1.0f));
        subtitleSprite.children.get(0).getBinding(PropertySet.KEY_ETA).set(3.0f);
        subtitleSprite.children.get(0).getBinding(PropertySet.KEY_THETA).set(3.0f);
        tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA).set(3.0f);
        tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA).set(3.0f);
        
        world.drawNode(subtitleSprite);
        world.drawNode(tutorialSprite);
        final Timeline timeline = new Timeline();
        // Fade-in and exit values mirror playCircleWinsAnimation exactly, with subtitleSprite in
        // place of titleSprite.
        final Segment segment = new Segment(new TimeSpan(0.55f, DurationUnit.SECOND));
        Tweener.add(1.0f, segment, subtitleSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(1.0f, segment, subtitleSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(1.0f, segment, subtitleSprite.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(1.0f, segment, tutorialSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(1.0f, segment, tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(1.0f));
        timeline.addSegment(segment);
        
        // The same 4.5 s hold as the circle version, with no targets.
        timeline.addSegment(new Segment(new TimeSpan(4.5f, DurationUnit.SECOND)));
        
        final Segment segment2 = new Segment(new TimeSpan(5.0f, DurationUnit.SECOND));
        Tweener.add(0.0f, segment2, subtitleSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(3.0f, segment2, subtitleSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        Tweener.add(3.0f, segment2, subtitleSprite.children.get(0).getBinding(PropertySet.KEY_THETA));
        Tweener.add(0.0f, segment2, tutorialSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(3.0f, segment2, tutorialSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment2.setValue(tutorialSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(3.0f));
        // ExitListener takes the place of CloseListener and is likewise attached before the exit
        // segment is added.
        timeline.addListener(new ExitListener(this, onEnd));
        timeline.addSegment(segment2);
        
        timeline.start();
    }

    /**
     * A single sprite with a 0.5 s entry, so the total is 10.0 s; ResetListener receives onEnd.
     */
    public void playDrawAnimation(final Callback onEnd)
    {
        // Only helpTexture is loaded, so the draw result uses one resource and one sprite.
        Game.getScene().load(helpTexture);
        helpRegion = helpTexture.getTexture();
        
        helpSprite = NodeFactory.create(helpRegion, 1, 1, false);
        // Same starting state as the other banners: offset 0.0, then ETA and THETA 3.0, so the
        // fade-in moves all three to 1.0.
        Tweener.add(0.0f, helpSprite.getProperty(Node.KEY_OFFSET));
        helpSprite.shading.setX(LayoutMath.negativeHalfOffset(0.5f, 1.0f));
        // Unlike the other two animations there is no second sprite, and this one sits at a y
        // fraction of 0.475.
        helpSprite.shading.setY(LayoutMath.halfOffset(0.475f, 1.0f));
        helpSprite.children.get(0).getBinding(PropertySet.KEY_ETA).set(3.0f);
        helpSprite.children.get(0).getBinding(PropertySet.KEY_THETA).set(3.0f);
        
        world.drawNode(helpSprite);
        
        final Timeline timeline = new Timeline();
        // A 0.5 s entry instead of 0.55 s; with the 4.5 s hold and 5.0 s exit the total is 0.5 +
        // 4.5 + 5.0 = 10.0 s.
        final Segment segment = new Segment(new TimeSpan(0.5f, DurationUnit.SECOND));
        Tweener.add(1.0f, segment, helpSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(1.0f, segment, helpSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment.setValue(helpSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(1.0f));
        timeline.addSegment(segment);
        
        timeline.addSegment(new Segment(new TimeSpan(4.5f, DurationUnit.SECOND)));
        
        final Segment segment2 = new Segment(new TimeSpan(5.0f, DurationUnit.SECOND));
        // The exit returns offset to 0.0 and ETA and THETA to 3.0 over 5.0 s.
        Tweener.add(0.0f, segment2, helpSprite.getProperty(Node.KEY_OFFSET));
        Tweener.add(3.0f, segment2, helpSprite.children.get(0).getBinding(PropertySet.KEY_ETA));
        segment2.setValue(helpSprite.children.get(0).getBinding(PropertySet.KEY_THETA), (Object) new Float(3.0f));
        // ResetListener is the end listener here and receives this panel and onEnd.
        timeline.addListener(new ResetListener(this, onEnd));
        timeline.addSegment(segment2);
        
        timeline.start();
    }

    /**
     * Must run before any play*Animation call or release, because those dereference the texture
     * fields assigned here. It resolves all ten resources but loads only six; title, subtitle,
     * tutorial and help are loaded by the animation methods.
     */
    public void loadAssets()
    {
        // One group lookup serves all ten keys, so every key is read from the lockHandle group
        // under the screen group.
        final ResourceTree resourceTree = GameConfig.resourceRoot.getGroup(GameConfig.screenGroup).getGroup(LayoutMath.lockHandle);
        
        // Each cast throws ClassCastException if a key maps to a resource that is not a
        // TextureResource.
        titleTexture = ((TextureResource) resourceTree.getResource(GameConfig.titleKey));
        subtitleTexture = ((TextureResource) resourceTree.getResource(GameConfig.subtitleKey));
        tutorialTexture = ((TextureResource) resourceTree.getResource(GameConfig.tutorialKey));
        helpTexture = ((TextureResource) resourceTree.getResource(GameConfig.helpKey));
        playButtonTexture = ((TextureResource) resourceTree.getResource(GameConfig.playButtonKey));
        scoreTexture = ((TextureResource) resourceTree.getResource(GameConfig.scoreKey));
        closeTexture = ((TextureResource) resourceTree.getResource(GameConfig.closeKey));
        hintTexture = ((TextureResource) resourceTree.getResource(GameConfig.hintKey));
        optionTexture = ((TextureResource) resourceTree.getResource(GameConfig.optionKey));
        backButton = ((TextureResource) resourceTree.getResource(GameConfig.backButtonKey));
        
        // Loading comes before getTexture, which reads the loaded texture.
        Game.getScene().load(playButtonTexture);
        Game.getScene().load(scoreTexture);
        Game.getScene().load(closeTexture);
        Game.getScene().load(hintTexture);
        Game.getScene().load(optionTexture);
        Game.getScene().load(backButton);
        
        playRegion = playButtonTexture.getTexture();
        scoreRegion = scoreTexture.getTexture();
        closeRegion = closeTexture.getTexture();
        hintRegion = hintTexture.getTexture();
        optionRegion = optionTexture.getTexture();
        backButtonImage = (backButton.getTexture());
        
        playSprite = NodeFactory.create(playRegion, 1, 1, false);
        
        // Play, close and both arrows start at offset 0.0, while back and menu start at 1.0. The
        // show/hide methods tween between these two values.
        Tweener.add(0.0f, playSprite.getProperty(Node.KEY_OFFSET));
        playSprite.shading.setX(LayoutMath.negativeHalfOffset(0.075f, 1.0f));
        playSprite.shading.setY(LayoutMath.halfOffset(0.12f, 1.0f));
        
        // closeSprite shares playSprite's fractions (0.075, 0.12) and its starting offset, so
        // showPlayButton and hidePlayButton move the two together.
        closeSprite = NodeFactory.create(scoreRegion, 1, 1, false);
        Tweener.add(0.0f, closeSprite.getProperty(Node.KEY_OFFSET));
        closeSprite.shading.setX(LayoutMath.negativeHalfOffset(0.075f, 1.0f));
        closeSprite.shading.setY(LayoutMath.halfOffset(0.12f, 1.0f));
        
        // Both arrows sit at (0.925, 0.12) and start at offset 0.0, the pair that showArrows and
        // hideArrows tween.
        leftArrowSprite = NodeFactory.create(closeRegion, 1, 1, false);
        Tweener.add(0.0f, leftArrowSprite.getProperty(Node.KEY_OFFSET));
        leftArrowSprite.shading.setX(LayoutMath.negativeHalfOffset(0.925f, 1.0f));
        leftArrowSprite.shading.setY(LayoutMath.halfOffset(0.12f, 1.0f));
        
        rightArrowSprite = NodeFactory.create(hintRegion, 1, 1, false);
        Tweener.add(0.0f, rightArrowSprite.getProperty(Node.KEY_OFFSET));
        rightArrowSprite.shading.setX(LayoutMath.negativeHalfOffset(0.925f, 1.0f));
        rightArrowSprite.shading.setY(LayoutMath.halfOffset(0.12f, 1.0f));
        
        // Back and menu start at offset 1.0, and none of the show or hide methods here tweens
        // them.
        backSprite = NodeFactory.create(optionRegion, 1, 1, false);
        Tweener.add(1.0f, backSprite.getProperty(Node.KEY_OFFSET));
        backSprite.shading.setX(LayoutMath.negativeHalfOffset(0.925f, 1.0f));
        backSprite.shading.setY(LayoutMath.halfOffset(0.88f, 1.0f));
        
        menuSprite = NodeFactory.create(backButtonImage, 1, 1, false);
        Tweener.add(1.0f, menuSprite.getProperty(Node.KEY_OFFSET));
        menuSprite.shading.setX(LayoutMath.negativeHalfOffset(0.925f, 1.0f));
        menuSprite.shading.setY(LayoutMath.halfOffset(0.88f, 1.0f));
        // Drawn but hidden, at the same position as backSprite (0.925, 0.88), so at most one of
        // the pair shows while this flag stays false.
        menuSprite.visible = false;
        
        // All six buttons are drawn into the same world the banner sprites use later.
        world.drawNode(playSprite);
        world.drawNode(closeSprite);
        world.drawNode(leftArrowSprite);
        world.drawNode(rightArrowSprite);
        world.drawNode(backSprite);
        world.drawNode(menuSprite);
        
        // The camera and world flags use the same values as MatchMenu.setupLevel; each call adds
        // another camera.
        camera = new OrthoCamera(1.0f, 1.0f, 20.0f);
        world.addCamera(camera);
        world.selectCamera(camera);
        
        world.setFlag(4);
        world.clearFlag(1);
        world.setFlag(2);
        
        // Registered last, after every sprite exists and has been drawn.
        addStateListener();
    }
}
