/*
 * Touch handler for the options screen, working directly on OptionsScreen's public flags, bytes
 * and groups. A music or sound toggle plays the click, flips its flag and settings byte, saves the
 * whole array under "SNDOPT" and tells the sound manager. It then hides the overlay and runs a
 * cross-fade timeline whose listener shows the overlay again. The player buttons stop the wave and
 * call pauseScene on the screen's controller.
 */
package app.game.scene;

import app.errors.WrappedException;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.property.PropertySet;
import app.support.GameSupport;
import app.tween.Tweener;

public class OptionsTouchHandler extends ListenerAdapter {
  public final OptionsScreen world;

  /**
   * Misses, and hits on any node other than the listed groups, return without hiding the overlay
   * or starting a timeline.
   */
  public void onTap( float x, float y )
  {
    Timeline timerB = null;
    PropertySet currentChild = null, nextChild = null;
    Node currentGroup = null, nextGroup = null;
    Segment segment = null;
    // getRoot returns the screen's world, so only nodes under that world can be hit.
    Node hit = OptionsScreen.getRoot( world ).hitTest( x, y );

    if( hit != null ) {
    } else {
      return;
    }
    // A single timeline is made per tap before branching, so each toggle branch can attach its
    // listener to it.
    timerB = new Timeline();
    // Music toggle. It plays the click, flips musicEnabled, and stores 1 in settings[0] when muted
    // or 0 when unmuted. The bytes are saved right away and a failed save is ignored.
    if( hit == world.musicOffGroup
        || hit == world.musicOnGroup ) {
      world.clickSound.play( 1.0F, false );
      // Worked case: with music on, musicEnabled is true and settings[0] is 0. The tap sets
      // musicEnabled to false and settings[0] to 1, and pauses the sound manager. It also names
      // musicOffGroup as the current group, which the fade brings to opacity 1.
      if( world.musicEnabled ) {
        currentChild = ( PropertySet )world.musicOffGroup.children.get( 0 );
        nextChild = ( PropertySet )world.musicOnGroup.children.get( 0 );
        currentGroup = world.musicOffGroup;
        nextGroup = world.musicOnGroup;
        world.musicEnabled = false;
        world.settings[ 0 ] = 1;
        Game.soundManager.pause();
      } else {
        // The reverse case: settings[0] goes back to 0, the sound manager resumes, and
        // musicOnGroup ends at opacity 1.
        currentChild = ( PropertySet )world.musicOnGroup.children.get( 0 );
        nextChild = ( PropertySet )world.musicOffGroup.children.get( 0 );
        currentGroup = world.musicOnGroup;
        nextGroup = world.musicOffGroup;
        world.musicEnabled = true;
        world.settings[ 0 ] = 0;
        Game.soundManager.resume();
      }
      try {
        // The whole settings array is written, so the sound byte is saved alongside the changed
        // music byte.
        GameSupport.save( world.settings, "SNDOPT" );
      } catch( WrappedException e ) {
      }

      // The next group is shown at full scale and full opacity, and the current group is hidden.
      // The segment then fades the next group to 0 and the current group to 1 over FADE_DURATION.
      Tweener.add( 1, nextChild
              .getProperty( PropertySet.SCALE_X ) );

      Tweener.add( 1, nextChild
              .getProperty( PropertySet.SCALE_Y ) );

      Tweener.add( 1, nextGroup
              .getProperty( Node.OPACITY ) );

      Tweener.add( 1, currentChild
              .getProperty( PropertySet.SCALE_X ) );

      Tweener.add( 1, currentChild
              .getProperty( PropertySet.SCALE_Y ) );

      currentGroup.getProperty( Node.OPACITY )
              .setValueChecked( new Float( 0 ) );

      segment = new Segment( OptionsScreen.FADE_DURATION );

      segment.setValue( nextGroup.getProperty( Node.OPACITY ),
                             new Float( 0 ) );

      segment.setValue( currentGroup.getProperty( Node.OPACITY ),
                             new Float( 1 ) );

      // MusicToggleListener calls showOverlay when this fade ends.
      timerB.addListener( new MusicToggleListener( this ) );
    } else {
      // Sound toggle. It works like the music branch but uses settings[1] and the sound groups.
      if( hit == world.soundOffGroup
        || hit == world.soundOnGroup )
      {
        world.clickSound.play( 1.0F, false );
        // The sound branch uses the sound manager's suspend and restore, where the music branch
        // uses pause and resume.
        if( world.soundEnabled ) {
          currentChild = ( PropertySet )world.soundOffGroup.children.get( 0 );
          nextChild = ( PropertySet )world.soundOnGroup.children.get( 0 );
          currentGroup = world.soundOffGroup;
          nextGroup = world.soundOnGroup;
          world.soundEnabled = false;
          world.settings[ 1 ] = 1;
          Game.soundManager.suspend();
        } else {
          currentChild = ( PropertySet )world.soundOnGroup.children.get( 0 );
          nextChild = ( PropertySet )world.soundOffGroup.children.get( 0 );
          currentGroup = world.soundOnGroup;
          nextGroup = world.soundOffGroup;
          world.soundEnabled = true;
          world.settings[ 1 ] = 0;
          Game.soundManager.restore();
        }
        try {
          // This is the same save as in the music branch, now carrying the updated settings[1].
          GameSupport.save( world.settings, "SNDOPT" );
        }
        catch( WrappedException e ) {
        }
        Tweener.add( 1, nextChild
                .getProperty( PropertySet.SCALE_X ) );

        Tweener.add( 1, nextChild
                .getProperty( PropertySet.SCALE_Y ) );

        Tweener.add( 1, nextGroup
                .getProperty( Node.OPACITY ) );

        Tweener.add( 1, currentChild
                .getProperty( PropertySet.SCALE_X ) );

        Tweener.add( 1, currentChild
                .getProperty( PropertySet.SCALE_Y ) );

        currentGroup.getProperty( Node.OPACITY )
                .setValueChecked( new Float( 0 ) );

        segment = new Segment( OptionsScreen.FADE_DURATION );

        segment.setValue( nextGroup.getProperty( Node.OPACITY ),
                               new Float( 0 ) );

        segment.setValue( currentGroup.getProperty( Node.OPACITY ),
                               new Float( 1 ) );

        // SoundToggleListener receives the end of this fade and shows the overlay again.
        timerB.addListener( new SoundToggleListener( this ) );
      } else {
        // Player buttons stop the wave animation, play the click and activate the host. They do
        // not save settings.
        if( hit == world.playerGroup
          || hit == world.defaultGroup )
        {
          world.cancelWaveAnimation();
          world.clickSound.play( 1.0F, false );
          // pauseScene runs on the SceneController that was passed to the OptionsScreen
          // constructor.
          world.session.pauseScene();
        } else {
          return;
        }
      }
    }
    // The overlay is hidden now. Each toggle listener shows it again when its timeline ends.
    world.hideOverlayLater();
    timerB.addSegment( segment );
    // The timeline starts only after its listener and segment are attached, so the toggle listener
    // sees its end.
    timerB.start();
  }

  public OptionsTouchHandler( OptionsScreen owner ) {
    world = owner;
  }

}
