/*
 * Runs on the worker thread that EventBus.post starts. It drains the bus queue from the front and
 * calls every listener registered under each event's key with that event's key and value.
 */
package app.events;

import java.util.HashSet;

public class EventDispatcher implements Runnable { 

  /** Managed event bus. */
  public final EventBus bus;

  /** Create dispatcher. */
  public EventDispatcher(EventBus bus) {
    this.bus = bus;
  }

  /** Dispatch queued events to their listeners. */
  @Override
  public void run() {
    while (!(bus.queue.isEmpty())) {
      QueuedEvent event;
      synchronized (bus.queue) {
        // Reading and removing the head happen under the queue lock, which post also takes.
        event =  (QueuedEvent)bus.queue.get(0);
        bus.queue.remove(0);
      }
      if (bus.listenersByKey.containsKey(event.key)) {
        ListenerSet listeners =  (ListenerSet)bus.listenersByKey.get(event.key);
        for (EventListener listener : (HashSet<EventListener>) listeners.listeners) {
          listener.onEvent(event.key, event.value);
        }
      }
    }
  }

}
