/*
 * Like ShowListener, but it also calls scheduleDelayed(0) after starting the ticker. That happens
 * before ScheduledTask is queued 100 ms later.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

import java.util.Timer;

public class StepListener implements TimelineListener
{
  public final SetupScreen stage;

  public void onTimelineEnd( Timeline timeline )
  {
    stage.startTicker();
    stage.scheduleDelayed( 0 );
    new Timer().schedule( new ScheduledTask( this ),
                             100 );
  }

  public StepListener( SetupScreen stage ) {
    this.stage = stage;
  }

}
