/*
 * Timer task queued by StepListener. Like SceneExitTask, it disposes the world through the
 * controller and then schedules the start.
 */
package app.game.scene;

import java.util.TimerTask;

public class ScheduledTask extends TimerTask {
  public final StepListener stepHandler;

  public void run() {
    stepHandler.stage.controller.disposeWorld();
    stepHandler.stage.scheduleStart();
  }

  public ScheduledTask( StepListener stepHandler ) {
    this.stepHandler = stepHandler;
  }

}
