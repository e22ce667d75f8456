/*
 * Starts a play session. initialize builds a SceneController bound to this session and its
 * settings, then lays out the intro view. On the first call only, it also times that build, loads
 * and starts the audio, and arranges for notifyReady to fire about 4.8 seconds after the start
 * clock, or at once if building already took that long. InitWorldTask sets world directly, and
 * SceneController.disposeWorld clears it through attachWorld.
 */
package app.game.boot;

import app.game.Game;
import app.game.board.BoardScreen;
import app.game.scene.SceneController;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import app.map.route.audio.AudioClip;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.GameConfig;
import game.connect.GameSettings;
import game.scene.GameHost;

import java.util.Timer;

public class GameSession
{
  /**
   * Handed to the controller through setAssetHandler, which rejects null; this instance exists
   * from construction.
   */
  public GameSettings settings = new GameSettings();
  public BoardScreen world = null;
  public GameHost splashHost = null;
  public TimeSpan buildTime = null;
  public TimeSpan startClock = null;
  public SceneController scene = null;
  public boolean firstRun = true;
  public SoundResource bgmHandle = null;
  public SoundResource bgmBackup = null;
  public SoundResource bgmCueA = null;
  public SoundResource bgmCueB = null;
  public AudioClip introMusic = null;
  public AudioClip loopMusic = null;
  public AudioClip sfxCueC = null;
  public byte[] audioBytes = null;

  public void initialize()
  {
    ResourceTree tree = null;
    long startTime = 0;
    Game.getTimer();
    startTime = System.nanoTime();
    // startClock is the nanoTime taken on entry, before the controller is built.
    startClock = new TimeSpan( startTime, DurationUnit.NANOSECOND );
    scene = new SceneController( this );
    scene.setAssetHandler( settings );
    scene.view.buildLayout();
    // Audio setup and the intro start run once per session object; later calls only rebuild the
    // controller and layout.
    if( firstRun ) {
      firstRun = false;
      Game.getTimer();
      startTime = System.nanoTime();
      // buildTime becomes the time spent building the scene and layout: now minus the start time.
      buildTime = new TimeSpan( startTime, DurationUnit.NANOSECOND );
      buildTime.subtract( startClock );


      tree = GameConfig.ROOT.
             getGroup( GameConfig.AUDIO );
      bgmCueA = ( SoundResource )tree.getResource( GameConfig.BGM_CUE_A );
      bgmCueB = ( SoundResource )tree.getResource( GameConfig.BGM_CUE_B );
      // Each resource is loaded into the scene before getMusic reads its clip.
      Game.getScene().load( bgmCueA );
      Game.getScene().load( bgmCueB );
      bgmCueA.getMusic();
      sfxCueC = bgmCueB.getMusic();
      tree = GameConfig.ROOT.
             getGroup( GameConfig.AUDIO );
      bgmHandle = ( SoundResource )tree.getResource( GameConfig.BGM_MAIN );
      bgmBackup = ( SoundResource )tree.getResource( GameConfig.BGM_BACKUP );
      Game.getScene().load( bgmHandle );
      Game.getScene().load( bgmBackup );
      introMusic = bgmHandle.getMusic();
      loopMusic = bgmBackup.getMusic();
      // All three clips get 0.5 for both arguments before the intro starts.
      introMusic.player.setVolume( 0.5F, 0.5F );
      loopMusic.player.setVolume( 0.5F, 0.5F );
      sfxCueC.player.setVolume( 0.5F, 0.5F );
      introMusic.play();
      introMusic.addObserver( new IntroMusicObserver( this ) );
      // Wait until the intro has been running for at least 4.8 seconds
      if( buildTime.getSeconds() >= 4.8F ) {
        notifyReady();
      } else {
        // Example: a build of 1.3 s leaves a delay of 4.8 − 1.3 = 3.5 s, so StartTask runs after
        // 3500 ms.
        TimeSpan delay = new TimeSpan( 4.8F, DurationUnit.SECOND );
        delay.subtract( buildTime );
        // Each call creates its own java.util.Timer, whose thread runs StartTask apart from the
        // caller.
        new Timer().schedule( new StartTask( this ),
                              ( long )delay.getMillis() );
      }
    }
    // Runs on every call, after any first-run audio setup.
    scene.view.addToWorld();
  }

  /**
   * Static setter that returns its argument; passing null detaches the world.
   */
  public static BoardScreen attachWorld( GameSession gameSession, BoardScreen boardScreen ) {
    gameSession.world = boardScreen;
    return boardScreen;
  }

  /**
   * Both schedule methods delay their task by 100 ms on a new Timer thread.
   */
  public void scheduleStart() {
    new Timer().schedule( new AttachStageTask( this ),
                          100 );
  }

  public void scheduleInit() {
    new Timer().schedule( new InitWorldTask( this ),
                          100 );
  }

  /**
   * splashHost must be set before this runs, since it is dereferenced directly.
   */
  public final void notifyReady()
  {
    splashHost.scene.playIntro();
  }

}
