package app.engine;

/**
 * <code>PlaybackState</code> lists the playback states.
 *
 */
public enum PlaybackState {
    /**
     * Ordinals run from Initialized at 0 to Idle at 4.
     */
    Initialized,
    Running,
    Paused,
    Finished,
    Idle
}
