/*
 * Timeline listener added by the music branch of OptionsTouchHandler. When the fade ends, it calls
 * showOverlay on the handler's OptionsScreen, which creates a touch handler only if none is set.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class MusicToggleListener implements TimelineListener {
  public final OptionsTouchHandler owner;

  /**
   * Shows the overlay again once the music toggle animation has ended.
   */
  public void onTimelineEnd( Timeline timeline )
  {
    owner.world.showOverlay();
  }

  public MusicToggleListener( OptionsTouchHandler owner ) {
    this.owner = owner;
  }

}
