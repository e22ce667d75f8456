/*
 * Receives each dispatched event's key and value from EventDispatcher.
 */
package app.events;

public interface EventListener { public abstract void onEvent(EventKey key, Object value); }
