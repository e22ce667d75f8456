package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ResultListenerA implements TimelineListener {
  public final TouchListener owner;

  /**
   * Shows the overlay again once the music toggle animation has ended.
   */
  public void onTimelineEnd( Timeline timeline )
  {
    owner.world.showOverlay();
  }

  public ResultListenerA( TouchListener owner ) {
    this.owner = owner;
  }

}
