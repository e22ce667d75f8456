/*
 * Timer task queued by ShowListener that disposes the world through the controller, then schedules
 * the start again.
 */
package app.game.scene;

import java.util.TimerTask;

public class SceneExitTask extends TimerTask {
  public final ShowListener scene;

  public void run() {
    scene.stage.controller.disposeWorld();
    scene.stage.scheduleStart();
  }

  public SceneExitTask( ShowListener scene ) {
    this.scene = scene;
  }

}
