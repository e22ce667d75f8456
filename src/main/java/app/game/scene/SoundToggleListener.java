/*
 * Timeline listener holding an OptionsTouchHandler; when any timeline it hears ends, it shows the
 * overlay of that handler's world, read at call time.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class SoundToggleListener implements TimelineListener {
  public final OptionsTouchHandler owner;

  public void onTimelineEnd( Timeline anim )
  {
    // Shows the overlay again once the sound toggle animation has ended.
    owner.world.showOverlay();
  }

  public SoundToggleListener( OptionsTouchHandler listener ) {
    owner = listener;
  }

}
