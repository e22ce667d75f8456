package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ResultListenerB implements TimelineListener {
  public final TouchListener owner;

  public void onTimelineEnd( Timeline anim )
  {
    // Shows the overlay again once the sound toggle animation has ended.
    owner.world.showOverlay();
  }

  public ResultListenerB( TouchListener listener ) {
    owner = listener;
  }

}
