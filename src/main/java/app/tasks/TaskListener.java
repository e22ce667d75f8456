package app.tasks;

/**
 * Callbacks for task lifecycle changes, each given the task concerned.
 */
public interface TaskListener { 

  /** Notification on added.  */
  public abstract void onAdded(Task task);

  /** Notification on start. */
  public abstract void onStarted(Task task);

  /** Notification on stop. */
  public abstract void onStopped(Task task);

}
