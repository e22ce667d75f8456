package app.events;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds listeners per key and a first-in, first-out queue of pending events.
 */
public class EventBus { 

  /** Registered listeners. */
  public Hashtable listenersByKey = new Hashtable();

  /**  Queued events. */
  public List queue = new LinkedList();

  /**  Dispatcher thread. */
  public Thread worker = null;

  /** Post one event. */
  public void post(EventKey key, Object value) {
    if (key == null || value == null) {
      throw new IllegalArgumentException();
    }
    // Adds are made under the queue lock, the same lock the dispatcher uses to remove events.
    synchronized (queue) {
      queue.add(new QueuedEvent(this, key, value));
    }
    // A new dispatcher thread is started when none exists or the previous one has ended.
    if (worker == null || !(worker.isAlive())) {
      worker = new Thread(new EventDispatcher(this));
      worker.start();
    }
  }

}
