/*
 * When its timeline ends, removes the given frame node from the stage returned by
 * SetupScreen.getStage. It then clears the screen's busy flag and asks the screen to schedule the
 * start.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.property.Node;

public class CompleteListener implements TimelineListener {
  public final SetupScreen stage;
  public final Node frame;

  public void onTimelineEnd( Timeline timeline )
  {
    SetupScreen.getStage( stage ).removePoint( frame );
    stage.busy = false;
    stage.scheduleStart();
  }

  public CompleteListener( SetupScreen stage, Node frame ) {
    this.stage = stage;
    this.frame = frame;
  }

}
