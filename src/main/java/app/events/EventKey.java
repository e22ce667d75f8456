/*
 * Marker type for keys that EventBus maps to listener sets.
 */
package app.events;

public interface EventKey { }
