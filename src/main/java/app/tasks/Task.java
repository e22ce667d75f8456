package app.tasks;

import app.time.TimeSpan;

import java.util.HashSet;

/**
 * Timed task; the scheduler calls update once more than one duration has passed since the previous
 * update.
 */
public abstract class Task { 

  /** Task state. */
  public TaskState state = TaskState.NOT_STARTED;

  /**  Time span. */
  public TimeSpan duration = null;

  /** Time the task was started. */
  public TimeSpan startTime = null;

  /** Listeners. */
  public TaskListeners listeners = new TaskListeners(this);

  /** Create a task. */
  public Task(TimeSpan duration) {
    // A zero duration is rejected, but a negative one passes this check.
    if (duration == null || duration.nanos == 0) {
      throw new IllegalArgumentException();
    }
    this.duration = duration;
  }

 /** Update task. */
  public abstract void update(long elapsed);

  /** Start. */
  public void start() {
    // Starting has an effect once; in any other state the call does nothing.
    if (state != TaskState.NOT_STARTED) {
      return;
    }
    state = TaskState.STARTED;
    for (TaskListener listener : (HashSet<TaskListener>) listeners.listeners) {
      listener.onStarted(listeners.task);
    }
    // The start instant on the nano clock; update later receives the current time minus this value.
    startTime = new TimeSpan();
    startTime.nanos = TaskScheduler.now();
    app.game.Game.getTimer().addTask(this);
  }

  /** Stop. */
  public void stop() {
    // Stopping works from any state, and it unregisters the task before notifying listeners.
    state = TaskState.STOPPED;
    app.game.Game.getTimer().removeTask(this);
    for (TaskListener listener : (HashSet<TaskListener>) listeners.listeners) {
      listener.onStopped(listeners.task);
    }
  }

  /** Create a task without a duration. */
  public Task() {}

}
