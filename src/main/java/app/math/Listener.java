package app.math;

/**
 * Marker for listeners kept in a camera's listener list.
 */
public interface Listener {
}
