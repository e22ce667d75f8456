package app.game.boot;

/**
 * Wrapper that lets SceneController reach the task's session later. disposeWorld reads
 * session.world through it.
 */
public class DelayedTaskRef {
  public final DelayedTask task;

  public DelayedTaskRef( DelayedTask task ) {
    this.task = task;
  }

}
