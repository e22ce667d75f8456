package app.tasks;

import java.util.HashSet;

/**
 * Listener set bound to exactly one task, which must not be null.
 */
public class TaskListeners  {

  /** Set of listeners. */
  public HashSet listeners =  new HashSet();

  /** Tracked task. */
  public Task task = null;

  /** Create task listeners. */
  public TaskListeners(Task task) {
    if (task == null) {
      throw new IllegalArgumentException();
    }
    this.task = task;
  }

}
