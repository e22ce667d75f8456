/*
 * Holds one posted event's key and value until EventDispatcher delivers it; a null key is
 * rejected.
 */
package app.events;

public class QueuedEvent  {

  /**  Event key. */
  public EventKey key;

  /**  Event value. */
  public Object value;

  /** Create event. */
  public QueuedEvent(EventBus bus, EventKey key, Object value) {
    if (key == null) {
      throw new IllegalArgumentException();
    }
    this.key = key;
    this.value = value;
  }

}
