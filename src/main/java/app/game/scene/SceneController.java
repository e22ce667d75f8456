/*
 * Drives the screens around a game session. initAssets adds a HomeScreen. Then initLayout,
 * initStage or buildWorld builds a MenuScreen, SetupScreen or OptionsScreen; each releases the
 * home assets, adds its screen and fades the shared IntroScreen in. resetScene, resumeScene and
 * pauseScene go the other way: a fresh IntroScreen is built and entered while the current screen
 * is hidden, then it is faded out. attachStage stores a DelayedTaskRef, through which disposeWorld
 * later reaches the session's BoardScreen to remove, release and unload it.
 */
package app.game.scene;

import app.errors.PlainException;
import app.errors.WrappedException;
import app.game.Game;
import app.game.board.BoardScreen;
import app.game.boot.DelayedTaskRef;
import app.game.boot.GameSession;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import d.a.a.a.b.resource.TextureResource;
import app.property.Node;
import app.render.camera.OrthoCamera;
import app.scene.Behavior;
import app.node.NodeFactory;
import app.support.GameSupport;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import app.tween.Tweener;
import game.connect.GameSettings;

public class SceneController extends Behavior
{
  /**
   * This default is always replaced in the constructor, which rejects a null session.
   */
  public GameSession session = new GameSession();
  public GameSettings settings = null;
  public HomeScreen sceneAssets = null;
  /**
   * Built at construction. disposeWorld sets it to null, and the reset, resume and pause methods
   * each replace it with a new IntroScreen.
   */
  public IntroScreen view = new IntroScreen( this );
  public SetupScreen stage = null;
  public MenuScreen layout = null;
  public OptionsScreen world = null;
  /**
   * Set by attachStage; disposeWorld tears the board down only when this is non-null.
   */
  public DelayedTaskRef stageHandler = null;

  public void disposeWorld()
  {
    // current and c below are read from the same session field, so they name the same BoardScreen.
    if( stageHandler != null ) {
      BoardScreen current = null;
      current = stageHandler.task.session.world;
      if( current != null ) {
        current.boardView.removeFromWorld();
        current.panel.removeFromWorld();
        current.controller.removeFromWorld();
        current.overlay.removeFromWorld();
        BoardScreen c = stageHandler.task.session.world;
        // The board's own session is disposed before its parts are removed, released and unloaded.
        if( c.session != null ) {
          c.session.dispose();
        }
        c.boardView.removeFromWorld();
        c.panel.removeFromWorld();
        c.controller.removeFromWorld();
        c.overlay.removeFromWorld();
        c.boardView.release();
        c.panel.release();
        // The extra resource is unloaded only when the controller reports it was loaded.
        if( c.controller.extraLoaded ) {
          Game.getScene().unload( c.controller.extraResource );
        }
        Game.getScene().unload( c.controller.mainResource );
        Game.getScene().unload( c.controller.sideResource );
        c.overlay.release();
        c.boardView = null;
        Game.getScene().unload( c.boardResource );
        Game.getScene().unload( c.pieceResource );
        Game.getScene().unload( c.frameResource );
        // Clearing the session's world makes a repeated call fail the null check above and skip
        // the teardown.
        GameSession.attachWorld( stageHandler.task.session, null );
      }
    }
    // An intro whose home screen is not built yet (the setup left before it came) is still
    // fading and stays.
    if( view != null && sceneAssets != null ) {
      view.removeFromWorld();
      view.release();
      sceneAssets.release();
      sceneAssets = null;
      // view is set to null, so a second call skips this block.
      view = null;
    }
  }

  /**
   * Requires stage from initStage or attachStage. The new intro is entered before the level is
   * hidden, so it covers the change before fading out.
   */
  public void resetScene()
  {
    view = new IntroScreen( this );
    view.buildLayout();
    view.enter();
    stage.hideLevel();
    view.fadeOut();
  }

  /**
   * The task ref is stored last; from then on disposeWorld can reach the board built for that
   * session.
   */
  public void attachStage( DelayedTaskRef delayedTaskRef ) {
    SetupScreen newStage = new SetupScreen( this );
    stage = newStage;
    newStage.setupLevel();
    newStage.onEnterBase();
    newStage.fadeOut();
    stageHandler = delayedTaskRef;
  }

  public SceneController( GameSession gameSession ) {
    if( gameSession == null )
      throw new IllegalArgumentException();
    session = gameSession;
  }

  /**
   * GameSession.initialize passes its settings here, and InitWorldTask builds the BoardScreen from
   * this field.
   */
  public void setAssetHandler( GameSettings newAssetHandler ) {
    if( newAssetHandler == null )
    {
      throw new IllegalArgumentException();
    }
    settings = newAssetHandler;
  }

  /**
   * Same sequence as resetScene but dismisses the MenuScreen, so initLayout must have run.
   */
  public void resumeScene() {
    view = new IntroScreen( this );
    view.buildLayout();
    view.enter();
    layout.dismiss();
    view.fadeOut();
  }

  /**
   * Same sequence again for the OptionsScreen built by buildWorld.
   */
  public void pauseScene() {
    view = new IntroScreen( this );
    view.buildLayout();
    view.enter();
    world.resetAfterDelay();
    view.fadeOut();
  }

  /**
   * The init methods release this, and disposeWorld releases it again only while it is non-null.
   */
  public void initAssets() {
    sceneAssets = new HomeScreen( this );
    sceneAssets.buildScene();
    sceneAssets.addToWorld();
  }

  /**
   * Builds the OptionsScreen from a two-byte options buffer, seven textures, seven button nodes, a
   * camera and a click sound. It then shows it in place of the home assets.
   */
  public void buildWorld() {
    world = new OptionsScreen( this );

    // This local shadows the field but refers to the same new screen.
    OptionsScreen world = this.world;

    world.settings = new byte[ 2 ];
    // A missing "SNDOPT" entry is created from the zeroed buffer. Otherwise the stored bytes are
    // read into it. Errors from either call are caught and ignored, so the build goes on with the
    // buffer as it stands.
    if( !GameSupport.exists( "SNDOPT" ) ) {
      try {
        GameSupport.save( world.settings, "SNDOPT" );
      }
      catch( WrappedException e ) {
      }
    } else {
      try {
        GameSupport.load( world.settings, "SNDOPT" );
      }
      catch( PlainException e ) {
      }
    }

    world.boardModel = new OrthoCamera( 1.0F, 1.0F, 100.0F );

    ResourceTree tree = GameConfig.ROOT.getGroup( GameConfig.GRAPHICS ).
                        getGroup( LayoutMath.lockHandle ).
                        getGroup( GameConfig.SETTINGS );
    world.backdrop
            = ( TextureResource )tree.getResource( GameConfig.BACKDROP );
    world.titleLabel
            = ( TextureResource )tree.getResource( GameConfig.TITLE_LABEL );
    world.bannerLabel
            = ( TextureResource )tree.getResource( GameConfig.BANNER_LABEL );
    world.infoLabel
            = ( TextureResource )tree.getResource( GameConfig.INFO_LABEL );
    world.scoreLabel
            = ( TextureResource )tree.getResource( GameConfig.SCORE_LABEL );
    world.statusLabel
            = ( TextureResource )tree.getResource( GameConfig.STATUS_LABEL );
    world.footerLabel
            = ( TextureResource )tree.getResource( GameConfig.FOOTER_LABEL );
    // Each texture resource is loaded before getTexture reads its region below.
    Game.getScene().load( world.backdrop );
    Game.getScene().load( world.titleLabel );
    Game.getScene().load( world.bannerLabel );
    Game.getScene().load( world.infoLabel );
    Game.getScene().load( world.scoreLabel );
    Game.getScene().load( world.statusLabel );
    Game.getScene().load( world.footerLabel );
    world.playRegion = world.backdrop.getTexture();
    world.pauseRegion = world.titleLabel.getTexture();
    world.resetRegion = world.bannerLabel.getTexture();
    world.soundRegion = world.infoLabel.getTexture();
    world.musicRegion = world.scoreLabel.getTexture();
    world.exitRegion = world.statusLabel.getTexture();
    world.helpRegion = world.footerLabel.getTexture();

    // Each button group starts fully transparent at z -20. OptionsTouchHandler later fades the groups in
    // and out.
    world.resultGroup = NodeFactory.create( world.helpRegion, 1, 1, false );
    Tweener.add( 0.0F, world.resultGroup.getProperty( Node.OPACITY ) );
    world.resultGroup.shading.setZ( -20.0F );

    world.musicOffGroup = NodeFactory.create( world.playRegion, 1, 1, false );
    Tweener.add( 0.0F, world.musicOffGroup.getProperty( Node.OPACITY ) );
    // Layout fractions become centred coordinates. x = 0.4998698 − 1/2 ≈ −0.00013, and y = 1/2 −
    // 0.25479168 = 0.24520832, so a larger fraction moves the node down.
    world.musicOffGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.4998698F, 1 ) );
    world.musicOffGroup.shading.setY( LayoutMath.halfOffset( 0.25479168F, 1 ) );
    world.musicOffGroup.shading.setZ( -20.0F );

    world.musicOnGroup = NodeFactory.create( world.pauseRegion, 1, 1, false );
    Tweener.add( 0.0F, world.musicOnGroup.getProperty( Node.OPACITY ) );
    world.musicOnGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.4997396F, 1 ) );
    world.musicOnGroup.shading.setY( LayoutMath.halfOffset( 0.25645834F, 1 ) );
    world.musicOnGroup.shading.setZ( -20.0F );

    world.soundOffGroup = NodeFactory.create( world.resetRegion, 1, 1, false );
    Tweener.add( 0.0F, world.soundOffGroup.getProperty( Node.OPACITY ) );
    world.soundOffGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.4998698F, 1 ) );
    world.soundOffGroup.shading.setY( LayoutMath.halfOffset( 0.520625F, 1 ) );
    world.soundOffGroup.shading.setZ( -20.0F );

    world.soundOnGroup = NodeFactory.create( world.soundRegion, 1, 1, false );
    Tweener.add( 0.0F, world.soundOnGroup.getProperty( Node.OPACITY ) );
    world.soundOnGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.49934897F, 1 ) );
    world.soundOnGroup.shading.setY( LayoutMath.halfOffset( 0.555625F, 1 ) );
    world.soundOnGroup.shading.setZ( -20.0F );

    world.playerGroup = NodeFactory.create( world.musicRegion, 1, 1, false );
    Tweener.add( 0.0F, world.playerGroup.getProperty( Node.OPACITY ) );
    // x = 0.20572917 − 0.5 = −0.29427083 and y = 0.5 − 0.93666667 = −0.43666667, which places this
    // group left of centre near the bottom.
    world.playerGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.20572917F, 1 ) );
    world.playerGroup.shading.setY( LayoutMath.halfOffset( 0.93666667F, 1 ) );
    world.playerGroup.shading.setZ( -20.0F );

    world.defaultGroup = NodeFactory.create( world.exitRegion, 1, 1, false );
    Tweener.add( 0.0F, world.defaultGroup.getProperty( Node.OPACITY ) );
    world.defaultGroup.shading.setX( LayoutMath.negativeHalfOffset( 0.20572917F, 1 ) );
    world.defaultGroup.shading.setY( LayoutMath.halfOffset( 0.9375F, 1 ) );
    world.defaultGroup.shading.setZ( -20.0F );

    // All seven groups go into the screen's world before its camera is added and selected.
    world.world.addPoint( world.resultGroup );
    world.world.addPoint( world.musicOffGroup );
    world.world.addPoint( world.musicOnGroup );
    world.world.addPoint( world.soundOffGroup );
    world.world.addPoint( world.soundOnGroup );
    world.world.addPoint( world.playerGroup );
    world.world.addPoint( world.defaultGroup );
    world.world.addCamera( world.boardModel );
    world.world.setFlag( 4 );
    world.world.clearFlag( 1 );
    world.world.setFlag( 2 );
    world.world.selectCamera( world.boardModel );
    // Click sound played by OptionsTouchHandler on every recognised button press.
    world.resourceLoader = ( SoundResource )GameConfig.ROOT
                           .getGroup( GameConfig.AUDIO )
                           .getResource( GameConfig.CLICK_SOUND );
    // Loaded before getSound reads the clip, as with the textures.
    Game.getScene().load( world.resourceLoader );
    world.clickSound = world.resourceLoader.getSound();
    // The home assets are released only after everything above is loaded. refreshButtons runs
    // last, once the screen has been added and the intro faded in.
    world.showOverlay();
    sceneAssets.release();
    this.world.addToWorld();
    view.fadeIn();
    this.world.refreshButtons();
  }

  /**
   * Needs sceneAssets from initAssets and a non-null view. animateIn starts after the intro fade
   * begins.
   */
  public void initLayout() {
    layout = new MenuScreen( this );
    layout.buildScene();
    sceneAssets.release();
    layout.addToWorld();
    view.fadeIn();
    layout.animateIn();
  }

  /**
   * Same pattern as initLayout, for the SetupScreen, which fades in after the intro.
   */
  public void initStage() {
    stage = new SetupScreen( this );
    stage.setupLevel();
    sceneAssets.release();
    stage.addToWorld();
    view.fadeIn();
    stage.fadeIn();
  }

}
