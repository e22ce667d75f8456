/*
 * Holds one AttachStageTask so SceneController can reach its session's world.
 */
package app.game.boot;

public class DelayedTaskRef {
  public final AttachStageTask task;

  public DelayedTaskRef( AttachStageTask task ) {
    this.task = task;
  }

}
