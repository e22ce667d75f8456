/*
 * A three-layer banner actor that slides and scales into view and back out with tweens. init runs
 * once, guarded by initialized: it loads three textures from a resource-tree branch picked by
 * LayoutMath.lockHandle, builds one node per layer and installs an orthographic camera in the
 * world. addToWorld then adds the nodes and tweens them from 3 to 1 over 0.55 s. removeFromWorld
 * tweens them back to 3 but leaves the base-class removal to superRemoveFromWorld, which is
 * reached through the static helpers. Callers must run init, directly or via show, before any
 * tween method, and release unloads what init loaded.
 */
package app.game.board;

import app.scene.Actor;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;
import app.render.camera.OrthoCamera;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.property.PropertySet;
import app.engine.Texture;
import app.game.Game;
import app.game.touch.TouchListener;
import app.time.DurationUnit;
import app.time.TimeSpan;
import ads.AdManager;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import java.util.Timer;
import app.node.NodeFactory;
import app.tween.Tweener;

public class AnimatedBanner extends Actor {
  /**
   * Null until init; these resources are loaded into the scene in init and unloaded in release.
   */
  public TextureResource frontTexture;
  public TextureResource middleTexture;
  public TextureResource backTexture;

  public Texture frontRegion;
  public Texture middleRegion;
  public Texture backRegion;

  public Node frontSprite;
  public Node middleSprite;
  public Node backSprite;

  public OrthoCamera camera;

  /**
   * Null until subscribeTick runs.
   */
  public TouchListener tickListener;
  public boolean initialized = false;
  /**
   * Set when a show or hide tween starts, not when it finishes, so it reads false while the show
   * tween is still running.
   */
  public boolean hidden = true;
  public SceneHost host;

  @Override
  public void removeFromWorld() {
    // The base removeFromWorld is not called here; the nodes stay in the world while the hide
    // tween runs, and the base removal goes only through finishRemoval or completeRemoval.
    Timeline timeline = new Timeline();
    Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));

    // All eight values share one 0.55 s segment, so position reaches 0 at the same moment ETA and
    // THETA reach 3.
    Tweener.add(0.0F, segment, frontSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(3.0F, segment, ((PropertySet) frontSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    Tweener.add(3.0F, segment, ((PropertySet) frontSprite.children.get(0)).getBinding(PropertySet.KEY_THETA));

    Tweener.add(0.0F, segment, middleSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(3.0F, segment, ((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    Tweener.add(3.0F, segment, ((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_THETA));

    Tweener.add(0.0F, segment, backSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(3.0F, segment, ((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    // The back layer's THETA is set through segment.setValue with a boxed Float rather than
    // Tweener.add, with the same target of 3.
    segment.setValue(((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_THETA), new Float(3.0F));

    timeline.addSegment(segment);
    timeline.addListener(new BannerHiddenListener(this));
    timeline.start();

    this.hidden = true;
  }

  @Override
  public void addToWorld() {
    super.addToWorld();
    // java.util.Timer runs the task on its own background thread about 100 ms later, not on the
    // caller's thread, and each call creates a new Timer.
    new Timer().schedule(new RemoveMenuInputTask(this), 100L);

    this.world.addPoint(this.frontSprite);
    this.world.addPoint(this.middleSprite);
    this.world.addPoint(this.backSprite);

    ((PropertySet) this.frontSprite.children.get(0)).getBinding(PropertySet.KEY_ETA).set(3.0F);
    ((PropertySet) this.frontSprite.children.get(0)).getBinding(PropertySet.KEY_THETA).set(3.0F);
    ((PropertySet) this.middleSprite.children.get(0)).getBinding(PropertySet.KEY_ETA).set(3.0F);
    ((PropertySet) this.middleSprite.children.get(0)).getBinding(PropertySet.KEY_THETA).set(3.0F);
    ((PropertySet) this.backSprite.children.get(0)).getBinding(PropertySet.KEY_ETA).set(3.0F);
    ((PropertySet) this.backSprite.children.get(0)).getBinding(PropertySet.KEY_THETA).set(3.0F);
    // The six bindings were forced to 3 just above, so the show tween always starts from the
    // hidden values whatever a previous run left. For example, ETA goes from 3 to 1 and position
    // goes to 1 within 0.55 s.
    Timeline timeline = new Timeline();
    Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));

    Tweener.add(1.0F, segment, frontSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(1.0F, segment, ((PropertySet) frontSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    Tweener.add(1.0F, segment, ((PropertySet) frontSprite.children.get(0)).getBinding(PropertySet.KEY_THETA));
    Tweener.add(1.0F, segment, middleSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(1.0F, segment, ((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    Tweener.add(1.0F, segment, ((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_THETA));
    Tweener.add(1.0F, segment, backSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(1.0F, segment, ((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    segment.setValue(((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_THETA), new Float(1.0F));

    timeline.addSegment(segment);
    timeline.addListener(new BannerShownListener(this));
    timeline.start();

    this.hidden = false;
  }

  public void subscribeTick() {
    // Each call replaces the field, so if this runs twice only the newest listener can be removed
    // by unsubscribeTick.
    this.tickListener = new BannerTouchListener(this);
    Game.getTouchManager().addListener(this.tickListener);
  }

  public void init() {
    if (this.initialized)
      return;
    this.initialized = true;

    // The branch is chosen by lockHandle when init first runs; because init runs once, later
    // changes to lockHandle do not reach this banner.
    ResourceTree tree = GameConfig.ROOT.getGroup(GameConfig.BANNER_GROUP).getGroup(LayoutMath.lockHandle).getGroup(GameConfig.BANNER_ITEM);
    this.frontTexture = ((TextureResource) tree.getResource(GameConfig.FRONT_TEXTURE));
    this.middleTexture = ((TextureResource) tree.getResource(GameConfig.MIDDLE_TEXTURE));
    this.backTexture = ((TextureResource) tree.getResource(GameConfig.BACK_TEXTURE));
    // Textures are loaded into the scene before getTexture is read from them below.
    Game.getScene().load(this.frontTexture);
    Game.getScene().load(this.middleTexture);
    Game.getScene().load(this.backTexture);

    this.frontRegion = this.frontTexture.getTexture();
    this.middleRegion = this.middleTexture.getTexture();
    this.backRegion = this.backTexture.getTexture();

    // Set up each sprite: position and other properties
    this.frontSprite = NodeFactory.create(this.frontRegion, 1, 1, false);
    Tweener.add(0.0F, this.frontSprite.getProperty(Node.KEY_POSITION));
    // Each layer gets its own shading bounds from a fraction passed to LayoutMath.
    this.frontSprite.shading.setMin(LayoutMath.negativeHalfOffset(0.49791667F, 1.0F));
    this.frontSprite.shading.setMax(LayoutMath.halfOffset(0.30854166F, 1.0F));
    this.middleSprite = NodeFactory.create(this.middleRegion, 1, 1, false);
    Tweener.add(0.0F, this.middleSprite.getProperty(Node.KEY_POSITION));
    this.middleSprite.shading.setMin(LayoutMath.negativeHalfOffset(0.49752605F, 1.0F));
    this.middleSprite.shading.setMax(LayoutMath.halfOffset(0.49854165F, 1.0F));
    this.backSprite = NodeFactory.create(this.backRegion, 1, 1, false);
    Tweener.add(0.0F, this.backSprite.getProperty(Node.KEY_POSITION));
    this.backSprite.shading.setMin(LayoutMath.negativeHalfOffset(0.4998698F, 1.0F));
    this.backSprite.shading.setMax(LayoutMath.halfOffset(0.6904167F, 1.0F));
    this.camera = new OrthoCamera(1.0F, 1.0F, 20.0F);

    this.world.addCamera(this.camera);
    this.world.selectCamera(this.camera);
    this.world.setFlag(4);
    this.world.clearFlag(1);
    this.world.setFlag(2);
  }

  // Builds the banner for the match (ResetGameListener).
  public void refresh() {
    // Only makes sure init has run; unlike show, it does not add the banner to the world.
    init();
  }

  // Before the restart question is shown.
  public void reset() {
    init();
  }

  // Shows the exit question.
  public void show() {
    init();
    addToWorld();
  }

  public void fadeOutBack() {
    // Hides only the back layer. Unlike removeFromWorld, it has no listener and leaves hidden and
    // the world untouched.
    Timeline timeline = new Timeline();
    Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
    Tweener.add(0.0F, segment, backSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(3.0F, segment, ((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    segment.setValue(((PropertySet) backSprite.children.get(0)).getBinding(PropertySet.KEY_THETA), new Float(3.0F));
    timeline.addSegment(segment);
    timeline.start();
  }

  public void fadeOutMiddle() {
    Timeline timeline = new Timeline();
    Segment segment = new Segment(new TimeSpan(0.55F, DurationUnit.SECOND));
    Tweener.add(0.0F, segment, middleSprite.getProperty(Node.KEY_POSITION));
    Tweener.add(3.0F, segment, ((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_ETA));
    segment.setValue(((PropertySet) middleSprite.children.get(0)).getBinding(PropertySet.KEY_THETA), new Float(3.0F));
    timeline.addSegment(segment);
    timeline.start();

    // Called right after the middle fade starts, without waiting for it to end.
    AdManager.showAdEveryOther();
  }

  public AnimatedBanner(SceneHost sceneHost) {
    // A null host is refused at construction, so host is never null afterwards.
    if (sceneHost == null) {
      throw new IllegalArgumentException();
    }

    this.host = sceneHost;
  }

  // Lets the helper classes run the base class removal.
  public static void finishRemoval(AnimatedBanner banner) {
    // finishRemoval and completeRemoval do the same thing: both finish the removal that
    // removeFromWorld deferred.
    banner.superRemoveFromWorld();
  }

  public static void completeRemoval(AnimatedBanner banner) {
    banner.superRemoveFromWorld();
  }

  @Override
  public void release() {
    // Expects init to have run; before that the three texture fields are still null.
    Game.getScene().unload(this.frontTexture);
    Game.getScene().unload(this.middleTexture);
    Game.getScene().unload(this.backTexture);
  }

  public void unsubscribeTick() {
    // Removes only the listener stored by the latest subscribeTick; if subscribeTick never ran,
    // the field passed here is null.
    Game.getTouchManager().removeListener(this.tickListener);
  }

  /**
   * The override of removeFromWorld hides the base version, so this private bridge is the only
   * path the static helpers have to it.
   */
  private void superRemoveFromWorld() {
    super.removeFromWorld();
  }
}
