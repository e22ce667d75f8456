package app.tasks;

import java.util.AbstractMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polls the registered tasks and calls update on each started task whose interval has passed.
 */
public class TaskScheduler { 

  /** Reads the nano clock once when the class is loaded. */
  static { System.nanoTime(); } 

  /** Running flag. */
  public boolean running = false;

  /** Last update time of each task. */
  public Hashtable startTimes = new Hashtable();

  /** Registered tasks. */
  public ConcurrentHashMap tasks = new ConcurrentHashMap();

  /** Update every started task whose interval has elapsed. */
  public void updateTasks() {
    // A ConcurrentHashMap key set iterator tolerates removals made during this loop.
    Iterator i = ((AbstractMap) tasks).keySet().iterator();
    while (i.hasNext()) {
      Task task = (Task)i.next();
      // only started tasks are updated
      if (task.state != TaskState.STARTED) {
        continue;
      }
      // skip tasks whose interval has not elapsed yet
      long now =  now();
      Long lastUpdate = (Long)startTimes.get(task);
      // A task missing from startTimes is skipped. Otherwise the gap must be strictly greater than
      // the duration: with a duration of 1e9, a gap of exactly 1e9 waits for a later pass.
      if (lastUpdate == null || now - lastUpdate <= task.duration.nanos) {
        continue;
      }
      //  remove last update time for this task
      startTimes.remove(task);
      //  set update time to now
      startTimes.put(task, new Long(now));
      if (task.state == TaskState.STARTED) {
        // Passes the nanoseconds since start; for example, a start at clock 5e9 and a current
        // reading of 8e9 pass 3e9.
        task.update(now() - task.startTime.nanos);
      }
      //  if the task is done, remove it
      if (task.state == TaskState.FINISHED || task.state == TaskState.STOPPED) {
        tasks.remove(task);
        startTimes.remove(task);
      }
    }
  }

  /** Get current time. */
  public static long now() {
    // Monotonic clock with an arbitrary origin, so only differences between readings mean
    // anything.
    return System.nanoTime();
  }

  /** Does nothing. */
  public void clear() {}

  /** Restart the clock: each watched task's interval counts from now (a new GL surface). */
  public void reset() {
    Iterator i = tasks.keySet().iterator();
    while (i.hasNext()) {
      startTimes.put(i.next(), new Long(now()));
    }
  }

  /** Watch a task. */
  public void addTask(Task task) {
    if (task == null) {
      return;
    }
    // contains checks values, and each value is its own key, so this matches a key lookup.
    if ( tasks.contains(task)) {
      return;
    }
    synchronized (tasks) {
      tasks.put(task, task);
      // The entry is seeded with 0 rather than now(), so the first interval is measured from zero.
      startTimes.put(task, new Long(0));
    }
  }

  /** Stop watching a task. */
  public void removeTask(Task task) {
    if (task == null) {
      return;
    }
    synchronized (tasks) {
      tasks.remove(task);
      startTimes.remove(task);
    }
  }

}
