/*
 * Timer task that, when it fires, attaches a stage to the session's scene and passes a
 * DelayedTaskRef that wraps this task.
 */
package app.game.boot;

import java.util.TimerTask;

public class AttachStageTask extends TimerTask {
  public final GameSession session;

  public void run() {
    // Hands over a reference to this task, so the stage controller can reach this session.
    session.scene.attachStage( new DelayedTaskRef( this ) );
  }

  public AttachStageTask( GameSession session ) {
    this.session = session;
  }

}
