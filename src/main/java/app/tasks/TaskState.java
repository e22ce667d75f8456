package app.tasks;

/**
 * Task lifecycle; the scheduler updates a task only while it is STARTED.
 */
public enum TaskState { 

  /** Not started yet. */
  NOT_STARTED,

  /** Started. */
  STARTED,

  /** Paused. */
  PAUSED,

  /** Stopped early. */
  STOPPED,

  /** Finished. */
  FINISHED

}
