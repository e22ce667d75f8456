/*
 * When its timeline ends, starts the setup screen's ticker. After 100 ms on a new Timer thread, it
 * then runs SceneExitTask.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

import java.util.Timer;

public class ShowListener implements TimelineListener {
  public final SetupScreen stage;

  public void onTimelineEnd( Timeline timeline )
  {
    stage.startTicker();
    new Timer().schedule( new SceneExitTask( this ),
                          100 );
  }

  public ShowListener( SetupScreen stage ) {
    this.stage = stage;
  }

}
